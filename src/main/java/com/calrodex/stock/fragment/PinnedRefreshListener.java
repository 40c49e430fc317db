package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * Pull-down resets the loaded count to 0 and reloads the account header and the first page. Pull-up
 * loads the page after the rows already loaded.
 */
class PinnedRefreshListener implements PullToRefreshBase.PullRefreshListener<PinnedSectionListView> {
    final AccountFragment owner;

    PinnedRefreshListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // Reset first, so a later pull-up also starts again from offset 0.
        this.owner.loadedCount = 0;
        owner.loadAccountInfo(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        owner.loadPositionPage(this.owner.loadedCount);
    }
}
