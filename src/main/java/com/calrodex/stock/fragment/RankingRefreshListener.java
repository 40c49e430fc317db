/*
 * Maps pull gestures on RankingFragment's list: a pull-down reloads from offset 0 and replaces the
 * list, and a pull-up loads nothing but ends the refresh state so the indicator stops.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * 下拉刷新 上拉 事件处理
 */
class RankingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final RankingFragment owner;

    RankingRefreshListener(RankingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadRanking(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.refreshDone();
    }
}
