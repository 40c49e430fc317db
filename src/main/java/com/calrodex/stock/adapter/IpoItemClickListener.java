/*
 * Routes a click on an IPO item. A logged-out user is sent to login. A logged-in user for whom
 * isXsdUser is false first goes to a broker-selection fragment. Any other logged-in user goes
 * straight to the purchase detail screen.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.util.ActivityNavigator;

class IpoItemClickListener implements View.OnClickListener {
	final MarketListAdapter adapter;
	final MarketList.IPOInfo.Item item;

	IpoItemClickListener(MarketListAdapter adapter,
			MarketList.IPOInfo.Item item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!StockApp.getInstance().isLoggedIn()) {
			ActivityNavigator.startLogin(adapter.context);
		} else {
			if (!adapter.isXsdUser()) {
				// let the user pick a broker first
				ActualFragmentParams params = new ActualFragmentParams(
						ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_MANAGER_IPO_PURCHASE);
				// Both branches convert the item with toTodayIpo, so the broker picker and the
				// purchase detail screen receive the same kind of data.
				params.data = adapter.toTodayIpo(item);
				params.title = "选择券商";
				ActivityNavigator.startFragmentManager(adapter.context, params);
			} else {

				ActivityNavigator.startIpoPurchaseDetail(adapter.context,
						adapter.toTodayIpo(item));
			}
		}
	}
}
