/*
 * A pull-to-refresh listener for ActPositionFragment's list. Pulling down calls loadAllData, then
 * at once calls finishPullDown and finishPullUp on the list. Pulling up does nothing.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final ActPositionFragment fragment;

    PullRefreshListener3(ActPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        fragment.loadAllData();
        // Both ends are reset right after loadAllData returns, so neither indicator is left open
        // by this listener.
        fragment.refreshList.finishPullDown();
        fragment.refreshList.finishPullUp();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
    }
}
