/*
 * Maps pull gestures on the trade list to history loads. Pulling down reloads from offset 0.
 * Pulling up requests the page that starts at the number of rows the adapter already holds; for
 * example, 20 rows loaded gives offset 20.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TradeDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TradeDetailActivityNew tradeDetailActivity;

    TradeDetailRefreshListener(TradeDetailActivityNew tradeDetailActivityNew) {
        this.tradeDetailActivity = tradeDetailActivityNew;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        tradeDetailActivity.loadHistory(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.tradeDetailActivity.loadHistory(this.tradeDetailActivity.tradeAdapter.getCount());
    }

}
