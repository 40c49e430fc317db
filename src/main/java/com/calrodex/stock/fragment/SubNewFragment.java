/*
 * Lists recently listed stocks in a pull-to-refresh list that pages by scrolling, and opens a
 * stock's detail page when a row is tapped. loadSubNews marks loading and requests a page.
 * SubNewCallback then replaces or appends rows, moves offset and calls stopRefreshing, which
 * clears loading. offset is shared with SubNewRefreshListener and SubNewCallback: 0 means the next
 * request is a first page, and a pull-up with offset 0 loads nothing. onDestroyView releases and
 * nulls the adapter, and both the callback and the click listener skip a null adapter.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockSubNewBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubNewFragment extends BaseTrackedFragment {

    private PullToRefreshListView pullListView;
    private ListView listView;
    SubNewAdapter adapter;

    /**
     * Row index where the next page starts; it is also 0 after a short page, when there is nothing
     * more to load.
     */
    int offset = 0;

    /**
     * True from a request until its response completes.
     */
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Leaves offset out when it is 0, so a first-page request sends an empty parameter map.
     */
    final void loadSubNews() {
        loading = true;
        Map<String, Object> params = new HashMap<String, Object>();
        if (offset != 0)
        {
            params.put("offset", offset);
        }

        apiClient.request("/stock/subnew", params, new SubNewCallback(this,getActivity(), StockSubNewBean.class));
    }

    /**
     * Called by SubNewCallback when a response completes and by SubNewRefreshListener when a
     * pull-up has nothing to load. It closes both the pull-down and pull-up indicators, since
     * either may be active.
     */
    final void stopRefreshing() {
        loading = false;
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    private void initViews(View root) {
        pullListView = (PullToRefreshListView) root.findViewById(R.id.pull);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setPullLoadEnabled(false);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(1);
        adapter = new SubNewAdapter();
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new SubNewRefreshListener(this));
        listView.setOnItemClickListener(new SubNewItemClickListener(this));
    }

    /**
     * Clearing offset first makes SubNewCallback replace the rows instead of appending to them.
     */
    public void resetAndReload()
    {
        offset=0;
        loadSubNews();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stock_sub_new, container, false);
        initViews(v);
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the pull-down refresh state; no direct loadSubNews call is made here.
        pullListView.doPullRefreshing(true, 100);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    /**
     * Keeps rows in its own list, which release clears and nulls. Every method that reads items
     * checks for null, so calls after release do nothing and getCount reports 0.
     */
    class SubNewAdapter extends BaseAdapter {

        private class ViewHolder {
            TextView nameView, codeView, ipoPriceView, lastPriceView, dateView, rateView;
            TextView continueUpView, timesView;
        }

        private List<StockSubNewBean.Item> items = new ArrayList<>();

        /**
         * Returns null after release; otherwise an out-of-range position throws from List.get.
         */
        public StockSubNewBean.Item getItemAt(int position) {
            return (items != null ? items.get(position) : null);
        }

        public void release() {
            if (items != null) {
                items.clear();
                items = null;
            }
        }

        /**
         * Replaces the contents in place and redraws; list must be non-null because addAll rejects
         * null, which the callback checks before calling.
         */
        public void setItems(List<StockSubNewBean.Item> list) {
            if (items != null) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void appendItems(List<StockSubNewBean.Item> list) {
            if (items != null) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return (items != null ? items.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view's tag, so the findViewById
         * lookups run once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubNewAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new SubNewAdapter.ViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_stock_sub_new_list, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                holder.codeView = (TextView) convertView.findViewById(R.id.tvCode);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                holder.ipoPriceView = (TextView) convertView.findViewById(R.id.ipo_price);
                holder.lastPriceView = (TextView) convertView.findViewById(R.id.last_price);
                holder.continueUpView = (TextView) convertView.findViewById(R.id.continue_up);
                holder.timesView = (TextView) convertView.findViewById(R.id.times);
                holder.rateView = (TextView) convertView.findViewById(R.id.rate);
                convertView.setTag(holder);
            } else {
                holder = (SubNewAdapter.ViewHolder) convertView.getTag();
            }

            StockSubNewBean.Item item = getItemAt(position);
            if (item != null) {
                holder.nameView.setText(item.name);
                holder.codeView.setText(item.code);
                holder.ipoPriceView
                        .setText(StockFormatUtil.formatPrice(item.ipo_price));
                holder.lastPriceView
                        .setText(StockFormatUtil.formatPrice(item.nowPrice));
                holder.rateView
                        .setText(StockFormatUtil.priceSpan(getActivity(), item.updownRate));
                holder.dateView
                        .setText(StockFormatUtil.formatDate(item.ipo_date));
                // cotinue_up true shows "未开板" (board not opened); false shows "已开板" (board
                // opened).
                holder.continueUpView.setText(item.cotinue_up ? "未开板" : "已开板");
                // lup_times is shown as a plain number.
                holder.timesView.setText(String.valueOf(item.lup_times));
            }
            return convertView;
        }
    }
}
