/*
 * Shows race groups in a pinned-section list and opens a ranking screen for a tapped race.
 * onCreateView wires the pull-to-refresh list, onActivityCreated triggers the first refresh, the
 * pull-down listener calls loadGroups, and RaceGroupCallback installs the adapter and calls
 * refreshDone. listView and adapter are package-visible so that callback can replace them.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.RankingActivity;
import com.calrodex.stock.adapter.RaceGroupAdapter2;
import com.calrodex.stock.bean.RaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

public class RaceGroupFragment extends BaseTrackedFragment implements AdapterView.OnItemClickListener{

    private PullToRefreshPinnedSectionListView pullRefreshList;
    PinnedSectionListView listView;
    RaceGroupAdapter2 adapter;

    /**
     * Ends both the pull-down and pull-up states, so the widget is reset whichever one is active.
     */
    final void refreshDone() {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
    }

    /**
     * Created at construction, before onCreateView registers it on the list.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new RaceGroupRefreshListener(this);

    final void loadGroups() {
        Log.d("dev","refresh");
        ApiCallback callback = new RaceGroupCallback(this, getActivity(), RaceGroup.class);
        // The request carries no parameters, so the whole group list is fetched each time.
        apiClient.request("/race/group", null, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pinnedsectionlist,null);
        pullRefreshList = (PullToRefreshPinnedSectionListView) v.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        listView.setShadowVisible(false);
        // Only pull-down refresh is used; pull-up and scroll loading are both disabled.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load goes through the widget's refresh instead of a direct loadGroups call, so
        // pullRefreshList must already exist, which onCreateView ensures.
        pullRefreshList.doPullRefreshing(true, 100L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the clicked position; a null item opens
        // nothing.
        RaceItem race = (RaceItem) parent.getAdapter().getItem(position);
        if(race != null) {
            Intent intent = new Intent(getActivity(), RankingActivity.class);
            intent.putExtra("race", race);
            startActivity(intent);
        }
    }
}
