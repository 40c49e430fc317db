/*
 * Stores stock info loaded for the landscape chart and updates the header from it. While the
 * minute tab is showing, it also passes the info's status to the minute chart. Network errors are
 * ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.net.ApiCallback;

class StockInfoCallback extends ApiCallback {
	final LandScapeKlineActivityNew activity;

	StockInfoCallback(LandScapeKlineActivityNew activity, Context context,
			Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			activity.stockInfo = (StockInfo) result;
			activity.updateHeader(activity.stockInfo);
			// minuteChartFragment is used only while the minute tab, index 0, is selected.
			if (activity.tabIndex == 0) {
				activity.minuteChartFragment.setChartState(activity.stockInfo.status);
			}
		}
	}
}
