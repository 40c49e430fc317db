/*
 * Reloads the IPO list on pull-down and ends the refresh animation right after the request is
 * sent, without waiting for the response. Pull-up does nothing because the fragment disables pull
 * and scroll loading.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IpoRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final IpoCalendarFragment fragment;

    IpoRefreshListener(IpoCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView)
    {
        fragment.loadIpoList();
        fragment.stopRefreshing();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView)
    {

    }
}
