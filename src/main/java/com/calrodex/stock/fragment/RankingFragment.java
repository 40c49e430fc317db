/*
 * Shows a ranked list of people with a follow action and refreshes it by pulling down. initView
 * wires the list and the refresh listener, onActivityCreated starts the first refresh,
 * RankingRefreshListener calls loadRanking, and RankingCallback builds or updates the adapter.
 * adapter, listView and itemCount are package-visible so that callback can change them.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RankingAdapter;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实盘竞赛
 * 
 */
public class RankingFragment extends BaseTrackedFragment {
    private PullToRefreshListView pullRefreshList;
    ListView listView;
    RankingAdapter adapter;
    /**
     * Number of rows the adapter currently holds, kept up to date by RankingCallback.
     */
    int itemCount = 0;
    private List<Person> persons = new ArrayList<Person>();

    /**
     * Passed into each new RankingAdapter so that follow taps reach CollectClickListener.
     */
    final RankingAdapter.FollowListener adapterListener = new CollectClickListener(this);

    /**
     * Ends both pull states; it is called after each ranking reply or network error, and by the
     * pull-up handler.
     */
    final void refreshDone() {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
    }

    private void initView(View v) {
        pullRefreshList = (PullToRefreshListView) v.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
    }

    /**
     * As a field initializer it is set at construction, even though it appears after initView,
     * which reads it.
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RankingRefreshListener(this);

    void loadRanking(final int offset) {
        ApiCallback callback = new RankingCallback(this, getActivity(), PersonList.class, offset);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The parameter map is sent empty; offset only reaches the callback, where it decides
        // between replacing and appending.
        apiClient.request("/match/ranking", params, callback);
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
