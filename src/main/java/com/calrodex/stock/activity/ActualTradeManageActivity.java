/*
 * Shows the brokers a user can open a real trading account with and sends the chosen one to its
 * account-opening flow. initViews creates an empty adapter, attaches it to the ListView and
 * requests /firmAccount/registerCompList, whose reply is handled by BrokerListCallback. Row taps
 * go through BrokerItemClickListener, which holds this activity, to onBrokerSelected. The brokers
 * list and the adapter are package-visible for those helper classes.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;

/**
 * 实盘炒股总页面
 */
public class ActualTradeManageActivity extends BaseSwipeBackActivity {
    private ListView listView;
    BrokerAdapter adapter;

    /**
     * This list is separate from the adapter's own copy; the adapter shows only what is passed in
     * through setBrokers.
     */
    ArrayList<Broker> brokers;

    private AdapterView.OnItemClickListener itemClickListener = new BrokerItemClickListener(this);

    private void initViews() {
        ((TextView) findViewById(R.id.activity_title)).setText("实盘开户");

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setDividerHeight(1);
        brokers = new ArrayList<Broker>();
        adapter = new BrokerAdapter();
        listView.setAdapter(adapter);
        loadBrokers();
    }

    /**
     * An "sdk" broker whose identification is "XSD" opens the in-app flow, and an "html" broker
     * opens its kaihu_url in QSWebActivity. Any other combination, or a null broker, opens
     * nothing. In every case, including null, this list screen finishes.
     */
    final void onBrokerSelected(Broker broker) {
        if (broker != null) {
            if ("sdk".equals(broker.kaihu_type)) {
                if ("XSD".equals(broker.identification)) {
                    ActivityNavigator.startMainGncg(this);
                }
            } else if ("html".equals(broker.kaihu_type)) {
                openHtmlBroker(broker);
            }
        }
        finish();
    }

    private void loadBrokers() {
        BrokerListCallback callback = new BrokerListCallback(this, this);
        client.request("/firmAccount/registerCompList", null, callback);
    }

    private void openHtmlBroker(Broker broker) {
        Intent intent = new Intent();
        intent.setClass(this, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", broker.kaihu_url);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_trade_manage);
        initViews();
    }

    class BrokerAdapter extends BaseAdapter {
        private ArrayList<Broker> brokerList;

        /**
         * There is no bounds check: position must lie in 0..getCount()-1, or ArrayList throws.
         */
        public Broker getBroker(int position) {
            return brokerList.get(position);
        }

        public BrokerAdapter() {
            brokerList = new ArrayList<>();
        }

        /**
         * Copies the given brokers into the adapter's own list, replacing earlier content, then
         * tells the ListView to redraw. A null argument would throw in addAll.
         */
        public void setBrokers(ArrayList<Broker> brokers) {
            if (brokerList == null) {
                brokerList = new ArrayList<>();
            } else {
                brokerList.clear();
            }
            brokerList.addAll(brokers);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return brokerList.size();
        }

        @Override
        public Object getItem(int position) {
            return getBroker(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids follow list order rather than the broker.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrokerViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its child views are cached
            // in the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new BrokerViewHolder();
                convertView = LayoutInflater.from(ActualTradeManageActivity.this).inflate(R.layout.item_broker_his, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_broker_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_broker_icon);
                holder.intrView = (TextView) convertView.findViewById(R.id.item_broker_account);
                convertView.setTag(holder);
            } else {
                holder = (BrokerViewHolder) convertView.getTag();
            }
            Broker broker = getBroker(position);
            // A null entry leaves a recycled row showing whatever broker it last displayed.
            if (broker != null) {
                holder.nameView.setText(broker.broker_name);
                holder.intrView.setText(broker.broker_intr);
                ImageLoader.loadAvatar(ActualTradeManageActivity.this, broker.logo_url, holder.iconView);
            }
            return convertView;
        }

        private class BrokerViewHolder {
            TextView nameView;
            ImageView iconView;
            TextView intrView;
        }
    }
}
