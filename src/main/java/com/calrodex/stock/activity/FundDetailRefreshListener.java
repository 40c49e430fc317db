/*
 * Pull listener for the fund detail list. Pull down zeroes all five paging offsets, shows progress
 * and reloads with loadData(false). Pull up loads more for the current tab.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class FundDetailRefreshListener implements PullToRefreshBase.PullRefreshListener<PinnedSectionListView> {
    final FundDetailActivity activity;

    FundDetailRefreshListener(FundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        // Zeroed before loadData so no tab keeps a paging position from before the refresh.
        activity.holdOffset = 0;
        activity.newsOffset = 0;
        activity.announceOffset = 0;
        activity.hisNetOffset = 0;
        activity.hisYieldOffset = 0;

        activity.showProgress();
        activity.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        activity.loadCurrentTab();
    }
}
