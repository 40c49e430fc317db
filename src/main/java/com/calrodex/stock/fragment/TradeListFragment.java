/*
 * Shows a list of trades paged by id, refreshed by pulling down and extended by scrolling.
 * TradeRefreshListener starts each load, loadTrades sends lastId and the page size, and
 * TradeListCallback builds or updates the adapter and moves lastId. Taps open stock details
 * through TradeItemClickListener.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeListAdapter;
import com.calrodex.stock.bean.TradeListNew;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;

public class TradeListFragment extends BaseTrackedFragment {
    private PullToRefreshListView pullRefreshList;
    ListView listView;
    TradeListAdapter adapter;
    /**
     * Cursor sent as "id". Integer.MAX_VALUE is the starting value and each pull-down restores it;
     * TradeListCallback then sets it one below the last received trade id.
     */
    int lastId = Integer.MAX_VALUE;

    final void refreshDone() {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
    }

    private void initView(View v) {
        pullRefreshList = (PullToRefreshListView) v.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        pullRefreshList.setPullLoadEnabled(false);
        // Further pages load through scroll loading, with pull loading off.
        pullRefreshList.setScrollLoadEnabled(true);
        listView.setHeaderDividersEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new TradeItemClickListener(this));
    }

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new TradeRefreshListener(this);

    /**
     * offset is not sent; it only tells the callback whether to replace or append, while the page
     * position comes from lastId and a fixed size of 20.
     */
    void loadTrades(final int offset) {
        ApiCallback callback = new TradeListCallback(this, getActivity(), TradeListNew.class, offset);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id",lastId);
        params.put("number", 20);
        apiClient.request("/match/list", params, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_actual_competition, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRefreshList.doPullRefreshing(true, 100L);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
