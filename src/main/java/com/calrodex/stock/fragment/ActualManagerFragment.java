/*
 * Lists the brokers returned by /firmAccount/loginCompList under a banner header and marks the one
 * whose identification matches the broker name held by StockApp. initViews builds the
 * pull-to-refresh list, attaches BrokerAdapter and starts a refresh at once. The refresh,
 * item-click and banner-click listeners are built with this fragment, and choices can be reported
 * through an optional BrokerSelectListener. refreshBanner hides the header spinner and shows the
 * selected broker's logo. selectedIdentification, read in onCreate, and selectedBroker are the
 * shared state the adapter and banner read, and onDestroy drops the adapter's list and the
 * listener.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

public class ActualManagerFragment extends BaseTrackedFragment {

    PullToRefreshListView refreshList;

    private ListView listView;

    private ImageView bannerView;

    private ProgressBar progressBar;

    BrokerAdapter brokerAdapter;

    /**
     * Separate from the adapter's own list: setBrokers copies entries into the adapter, so
     * changing this list alone does not change the rows.
     */
    ArrayList<Broker> brokers;

    /**
     * Set from StockApp.getBrokerName() in onCreate and compared with Broker.identification.
     */
    String selectedIdentification;
    /**
     * Broker whose logo refreshBanner shows; while null the banner image is left as it is.
     */
    Broker selectedBroker;

    /**
     * Starts empty, so createHeaderView keeps the child title text from the layout.
     */
    private String childTitle = "";

    /**
     * Callback for a broker being chosen or a choice being cancelled; set through
     * setSelectListener and may be null.
     */
    public interface BrokerSelectListener {
        void onBrokerChosen(Broker broker);
        void onBrokerCancelled(Broker broker);
    }

    /**
     * Called from onDestroy, so no listener is held after that point.
     */
    public void clearListener() {
        selectListener = null;
    }

    BrokerSelectListener selectListener;

    public void setSelectListener(BrokerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_actual_manager,null);
        bannerView = (ImageView) headerView.findViewById(R.id.actual_manager_banner);
        if (!TextUtils.isEmpty(childTitle)) {
            TextView title = (TextView) headerView.findViewById(R.id.actual_manager_child_title);
            title.setText(childTitle);
        }
        bannerView.setOnClickListener(new BrokerBannerClickListener(this));
        progressBar = (ProgressBar) headerView.findViewById(R.id.img_progress);
        return headerView;
    }



    final void loadBrokers() {
        BrokerListCallback callback = new BrokerListCallback(this, getActivity());
        apiClient.request("/firmAccount/loginCompList", null, callback);
    }

    final void refreshBanner() {
        // The spinner is hidden whether or not a broker is selected; only a non-null selection
        // loads a logo.
        progressBar.setVisibility(View.GONE);
        if (selectedBroker != null) {
            ImageLoader.loadImage(getActivity(), selectedBroker.logo_url, bannerView);
        }
    }

    class BrokerAdapter extends BaseAdapter {

        /**
         * Holds one row's views so recycled rows skip the findViewById lookups.
         */
        private class BrokerViewHolder {
            TextView nameText;
            ImageView logoView;
            TextView intrText;
            View divider;
            ImageView arrowView;
            View checkedText;
        }

        private ArrayList<Broker> brokers = new ArrayList<Broker>();

        public Broker getBroker(int position) {
            return brokers.get(position);
        }

        /**
         * After this the list is null until the next setBrokers, which creates a fresh one.
         */
        public void clearBrokers() {
            if (brokers != null) {
                brokers.clear();
                brokers = null;
            }
        }

        /**
         * Replaces the contents rather than the reference, so the caller's list is copied and
         * later changes to it do not show until the next call; an empty list gives zero rows.
         */
        public void setBrokers(ArrayList<Broker> brokers) {
            if (this.brokers != null)
                this.brokers.clear();
            else
                this.brokers = new ArrayList<Broker>();
            this.brokers.addAll(brokers);
            notifyDataSetChanged();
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
            BrokerViewHolder holder;
            if (convertView == null) {
                holder = new BrokerViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_broker_his, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_broker_name);
                holder.logoView = (ImageView) convertView.findViewById(R.id.item_broker_icon);
                holder.intrText = (TextView) convertView.findViewById(R.id.item_broker_account);
                holder.divider = convertView.findViewById(R.id.line);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.icon_right);
                holder.checkedText = convertView.findViewById(R.id.item_broker_is_check_text);
                convertView.setTag(holder);
            }
            else
                holder = (BrokerViewHolder) convertView.getTag();
            // The last position always shows a fixed "more brokers" entry with a drawable logo, an
            // arrow and a visible divider, in place of that position's broker data; all other rows
            // hide the divider.
            if (position != getCount() - 1) {
                Broker broker = getBroker(position);
                if (broker != null) {
                    holder.nameText.setText(broker.broker_name);
                    ImageLoader.loadAvatar(getActivity(), broker.logo_url, holder.logoView);
                    holder.intrText.setText(broker.broker_intr);
                    // The check mark replaces the arrow only for the broker whose identification
                    // equals selectedIdentification; with an empty selection every row shows the
                    // arrow.
                    if (!TextUtils.isEmpty(selectedIdentification)
                            && selectedIdentification.equals(broker.identification)) {
                        holder.checkedText.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.GONE);
                    }
                    else {
                        holder.checkedText.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                    }
                }
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.nameText.setText("选择更多券商开户");
                holder.intrText.setText("A股急速开户");
                holder.logoView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.more_trader));
                holder.checkedText.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener =
            new BrokerRefreshListener(this);

    private void initViews(View rootView) {

        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_layout);
        // Only pull-down refresh is on; pull-up and scroll loading stay off.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(refreshListener);
        listView = refreshList.getRefreshableView();
        // Added before setAdapter and as non-selectable, so taps on the header do not reach the
        // item click listener and the banner handles its own taps. Item click positions still
        // count the header, so position 1 is the adapter's first row.
        listView.addHeaderView(createHeaderView(), null, false);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new BrokerItemClickListener(this));
        brokers = new ArrayList<Broker>();
        brokerAdapter = new BrokerAdapter();
        listView.setAdapter(brokerAdapter);
        // Triggers the first pull refresh when the views are built, passing a 100 ms delay.
        refreshList.startPullRefresh(true, 100L);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_actual_trade_manager, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so the selection is known when the
        // first rows bind.
        selectedIdentification = StockApp.getInstance().getBrokerName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's list is cleared and nulled before the adapter reference is dropped.
        if (brokerAdapter != null) {
            brokerAdapter.clearBrokers();
            brokerAdapter = null;
        }
        if (childTitle != null)
            childTitle = null;
        clearListener();
    }
}
