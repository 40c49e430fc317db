/*
 * Connects pull gestures on RaceGroupFragment's list to loading: a pull-down reloads all groups
 * through loadGroups, and a pull-up does nothing because the fragment disables pull-up loading.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RaceGroupRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView>{
    final RaceGroupFragment owner;

    RaceGroupRefreshListener(RaceGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        owner.loadGroups();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {

    }
}
