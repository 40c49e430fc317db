/*
 * Handles pull-to-refresh on the stock detail list: pulling down calls refreshData(false) and then
 * closes the indicator at once, and pulling up does nothing.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class StockDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<PinnedSectionListView> {

    final StockDetailActivity activity;

    StockDetailRefreshListener(StockDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> listViewPullToRefreshBase) {
//        refresh
        activity.refreshData(false);
        // Called straight after refreshData, so the indicator closes without waiting for any
        // request started there.
        activity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> listViewPullToRefreshBase) {
    }
}
