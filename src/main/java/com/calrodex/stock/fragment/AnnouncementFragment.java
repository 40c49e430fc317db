/*
 * Shows a multi-section index in a pinned-section list with pull-down refresh, filled in two
 * network steps. On start, loadAnnouncements asks for the index bean. MultipleIndexCallback stores
 * the bean on indexBean, clears its zbroom section and calls loadBillboard. BoardListCallback then
 * puts the billboard buttons onto that same bean and passes it to announcementAdapter. The adapter
 * is only updated at the end of this chain.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;

public class AnnouncementFragment extends BaseTrackedFragment {
    private PullToRefreshPinnedSectionListView pullRefreshList;
    private PinnedSectionListView listView;
    com.calrodex.stock.adapter.IndexAdapter2 announcementAdapter;
    MultipleIndexBean indexBean;

    /**
     * Built when the field is initialized and attached in initViews. Pull-down runs the whole
     * two-step load again; pull-up only closes the indicator.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new AnnouncementRefreshListener(this);

    /**
     * Sends an empty parameter map. The callback starts the second request, so nothing on screen
     * changes until the billboard response also returns.
     */
    final void loadAnnouncements() {
        MultipleIndexCallback abcb = new MultipleIndexCallback(this, getActivity(), MultipleIndexBean.class);
        apiClient.get("/announcement/multipleIndex", new HashMap<String, Object>(), abcb);
    }

    /**
     * Closes both the pull-down and pull-up indicators, so either gesture is ended whichever one
     * started the refresh.
     */
    final void finishRefresh() {
        pullRefreshList.completePullDownRefresh();
        pullRefreshList.completePullUpRefresh();
    }

    private void initViews(View v) {
        // The shared fragment_index layout has a title view, which this screen hides.
        v.findViewById(R.id.title).setVisibility(View.GONE);
        pullRefreshList = (PullToRefreshPinnedSectionListView) v.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        listView.setShadowVisible(false);
        // Pull-load and scroll-load are both off, so only the pull-down gesture can start a load.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        listView.setHeaderDividersEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
        announcementAdapter = new com.calrodex.stock.adapter.IndexAdapter2(getActivity());
        listView.setDividerHeight(0);
        listView.setAdapter(announcementAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_index, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load. After this, loads only come from pull-down refresh.
        loadAnnouncements();
    }

    /**
     * Second step of the chain, called by MultipleIndexCallback with the bean it just fetched. The
     * callback keeps a reference to that bean and writes the button data into it.
     */
    public void loadBillboard(final MultipleIndexBean indexBean) {
        BoardListCallback callback = new BoardListCallback(this, getActivity(), HomePageButton.class, indexBean);
        apiClient.get("/billboard/boardList", null, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
