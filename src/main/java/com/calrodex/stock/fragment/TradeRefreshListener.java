/*
 * Starts trade loads. A pull-down resets lastId to its starting value and passes offset 0 so the
 * list is replaced, and a pull-up passes lastId as the offset, which the callback treats as an
 * append unless it is 0.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TradeListFragment owner;

    TradeRefreshListener(TradeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.lastId = Integer.MAX_VALUE;
        owner.loadTrades(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadTrades(owner.lastId);
    }
}
