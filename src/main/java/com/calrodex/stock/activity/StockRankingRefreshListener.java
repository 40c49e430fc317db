/*
 * Drives ranking paging. Pull-down resets pageOffset to zero, so the data callback clears and
 * reloads the list. Pull-up requests the page at the current pageOffset, which the callback keeps
 * equal to the row count.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class StockRankingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final StockRankingActivity activity;

    StockRankingRefreshListener(StockRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageOffset = 0;
        activity.loadPage(activity.pageOffset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.pageOffset);
    }
}
