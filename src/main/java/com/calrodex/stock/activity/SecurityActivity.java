/*
 * Lists brokers from /firmAccount/brokerAll so the user can add a new securities account, with
 * BrokerListCallback2 handling the response. SecurityBrokerItemClickListener holds this activity
 * and can call its package-visible recordLogin, openBrokerWeb and openLogin. Rows show each
 * broker's name and logo through a view-holder adapter.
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
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecurityActivity extends BaseSwipeBackActivity {

    private ListView listView;

    /**
     * Created empty in initViews and separate from the adapter's own list; rows on screen come
     * only from BrokerAdapter.setBrokers.
     */
    ArrayList<Broker> brokers;

    BrokerAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new SecurityBrokerItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        initViews();
    }

    private void initViews() {
        setTitle("添加新账户");

        listView = (ListView) findViewById(R.id.security_pull_layout);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new BrokerAdapter();
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);

        brokers = new ArrayList<Broker>();
        loadBrokers();
    }

    /**
     * Sends no parameters; BrokerListCallback2 receives the response.
     */
    private void loadBrokers() {
        BrokerListCallback2 callback = new BrokerListCallback2(this, this);
        client.request("/firmAccount/brokerAll", null, callback);
    }

    /**
     * Only the broker's comp_id is sent to /firmAccount/recordLogin.
     */
    final void recordLogin(Broker broker) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("comp_id", broker.comp_id);
        SecurityCallback callback = new SecurityCallback(this, this);
        client.request("/firmAccount/recordLogin", param, callback);
    }

    /**
     * The application context only names the target component; startActivity is still called on
     * this activity, so no new-task flag is needed. Title, login URL and login_type travel as
     * extras to QSWebActivity.
     */
    final void openBrokerWeb(Broker data) {
        Intent intent = new Intent();
        intent.setClass(StockApp.getInstance().getApplicationContext(), QSWebActivity.class);
        intent.putExtra("title", data.broker_name);
        intent.putExtra("url", data.login_url);
        intent.putExtra("login_type", data.login_type);
        startActivity(intent);
    }

    /**
     * Passes the whole Broker as the firm_data extra, which requires Broker to be Serializable or
     * Parcelable.
     */
    final void openLogin(Broker data) {
        Intent intent = new Intent();
        intent.setClass(this, ActualLoginActivity.class);
        intent.putExtra("firm_data", data);
        startActivity(intent);
    }

    class BrokerAdapter extends BaseAdapter {

        /**
         * Starts non-null so getCount works before the first load; only clearBrokers sets it to
         * null.
         */
        private ArrayList<Broker> brokers = new ArrayList<>();

        public Broker getBroker(int position) {
            return brokers.get(position);
        }

        /**
         * Run from onDestroy; once cleared, getCount and getBroker would throw until setBrokers
         * rebuilds the list, so the adapter must not be used afterward.
         */
        public void clearBrokers() {
            if (brokers != null) {
                brokers.clear();
                brokers = null;
            }
        }

        /**
         * Copies data into the adapter's own list instead of keeping the caller's, so later
         * changes to data do not show; data must be non-null for addAll.
         */
        public void setBrokers(ArrayList<Broker> data) {
            if (brokers == null) {
                brokers = new ArrayList<Broker>();
            } else {
                this.brokers.clear();
            }
            this.brokers.addAll(data);

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return brokers.size();
        }

        @Override
        public Object getItem(int position) {
            return getBroker(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their holder in the view tag, so the view lookups happen only
            // when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SecurityActivity.this).inflate(R.layout.item_broker, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_broker_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_broker_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Broker data = getBroker(position);
            if (data != null) {
                holder.nameView.setText(data.broker_name);
                ImageLoader.loadAvatar(SecurityActivity.this, data.logo_url, holder.iconView);
            }

            convertView.setBackgroundResource(R.drawable.listview_bg_selector);
            return convertView;
        }

        private class ViewHolder {
            ImageView iconView;
            TextView nameView;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's list before super.onDestroy runs.
        if (adapter != null) {
            adapter.clearBrokers();
            adapter = null;
        }
        super.onDestroy();
    }
}
