/*
 * Pulling down sets offset to 0 before loading, so USStockListCallback clears and refills the
 * list. Pulling up loads with the current offset, which that callback set to the number of items
 * already held.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class USStockRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final USStockRankingActivity usStockRankingActivity;

    USStockRefreshListener(USStockRankingActivity usStockRankingActivity) {
        this.usStockRankingActivity = usStockRankingActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        usStockRankingActivity.offset = 0;
        usStockRankingActivity.loadRanking();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        usStockRankingActivity.loadRanking();
    }
}
