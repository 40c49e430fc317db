/*
 * Maps pull-down to a reload from offset 0, and pull-up to a load from the activity's current
 * offset, which FundRankingCallback sets to the item count after each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class FundRankingRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final FundRankingActivity activity;

    FundRankingRefreshListener(FundRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadRanking(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRanking(activity.offset);
    }
}
