/*
 * Pull-to-refresh listener for the trade list. Pulling down reloads from a zero cursor, and
 * pulling up loads the page after the lastId and lastDate recorded by TradeListCallback.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final IndexNewTradeActivity activity;

	TradeRefreshListener(IndexNewTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadTrades(0, 0L);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadTrades(activity.lastId, activity.lastDate);
	}

}
