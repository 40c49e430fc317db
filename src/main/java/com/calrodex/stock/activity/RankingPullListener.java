/*
 * Pages RankingActivity's list. Pull-down loads persons from offset 0, and pull-up loads from
 * currentOffset, which RankingListCallback sets to the row count after each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RankingPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    final RankingActivity rankingActivity;

    RankingPullListener(RankingActivity rankingActivity) {
        this.rankingActivity = rankingActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        rankingActivity.loadPersons(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        rankingActivity.loadPersons(rankingActivity.currentOffset);
    }
}
