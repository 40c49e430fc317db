/*
 * Binds RankingActivityNew's pull gestures to paging. Pull-down calls loadPage with 0 and pull-up
 * calls it with loadedCount, which RankingNewPageCallback sets to the rows held after each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RankingNewPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    final RankingActivityNew rankingActivityNew;

    RankingNewPullListener(RankingActivityNew rankingActivityNew) {
        this.rankingActivityNew = rankingActivityNew;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        rankingActivityNew.loadPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up continues from loadedCount, the rows held after the last page. Pull-down
        // restarts at 0.
        rankingActivityNew.loadPage(rankingActivityNew.loadedCount);
    }
}
