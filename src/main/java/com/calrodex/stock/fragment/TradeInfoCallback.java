/*
 * Stores a trade-info response on the fragment and passes it to updateTradeInfo; exceptions from
 * that update are swallowed, and network errors do nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.StockTradeInfo;
import com.calrodex.stock.net.ApiCallback;

class TradeInfoCallback extends ApiCallback {

	final MinuteChartFragment fragment;

	@SuppressWarnings("rawtypes")
	TradeInfoCallback(MinuteChartFragment fragment, Context context, Class type) {
		super(context, type);
		this.fragment = fragment;
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		// A null result leaves the previous tradeInfo and the panel unchanged.
		if (result != null) {
			fragment.tradeInfo = (StockTradeInfo) result;
			try {
				fragment.updateTradeInfo(fragment.tradeInfo);
			} catch (Exception e) {
			}
		}
	}
}
