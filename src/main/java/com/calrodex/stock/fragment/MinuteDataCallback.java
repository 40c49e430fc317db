/*
 * Handles the minute-data response for one MinuteChartFragment. It shows the fragment's loading
 * bar on start when asked and hides it on a result or network error. It then replaces the
 * fragment's minute list with the response entries and redraws both charts.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.MinuteEntity;
import com.calrodex.stock.bean.StockMinute;
import com.calrodex.stock.net.ApiCallback;

class MinuteDataCallback extends ApiCallback {

	final MinuteChartFragment fragment;
	final boolean showLoading;

	@SuppressWarnings("rawtypes")
	MinuteDataCallback(MinuteChartFragment fragment, Context context, Class type, boolean showLoading) {
		super(context, type);
		this.fragment = fragment;
		this.showLoading = showLoading;
	}

	@Override
	public void onNetworkError() {
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onResult(Object result) {
		fragment.loadingBar.setVisibility(View.GONE);
		try {
			if (result != null) {
				StockMinute response = (StockMinute) result;
				if (fragment.minuteEntities != null && fragment.minuteEntities.size() > 0) {
					fragment.minuteEntities.clear();
				}

				if (response.lists != null && response.lists.size() >= 1) {
					for (MinuteEntity entity : response.lists) {
						int time = Integer.valueOf(entity.getTime()).intValue();
						// Keeps only entries whose time, read as an integer, is 930 or later, so
						// "0925" gives 925 and is dropped while "0930" is kept. A time that does
						// not parse throws, and the catch then skips the chart update.
						if (time >= 930) {
							fragment.minuteEntities.add(entity);
						}
					}
				}
				fragment.closePrice = response.close;
				fragment.updateChart(fragment.minuteEntities, fragment.closePrice);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (showLoading) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}
	}

}
