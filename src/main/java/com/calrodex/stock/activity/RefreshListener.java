/*
 * Pull-to-refresh listener for WalletHistoryActivity's pinned-section list.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * Pull-up loads the next page of the wallet history.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final WalletHistoryActivity activity;

    RefreshListener(WalletHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down does nothing, so only a pull-up reaches loadHistory.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // loadHistory decides which page to fetch, because this listener passes no page number.
        activity.loadHistory();
    }
}
