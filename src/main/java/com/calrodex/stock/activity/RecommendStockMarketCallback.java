/*
 * Fills RecommendStockActivity's price, change and weekly-yield views from a StockMarket quote.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockMarket;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.StockFormatUtil;

class RecommendStockMarketCallback extends ApiCallback {
	
	final RecommendStockActivity activity;
	
	RecommendStockMarketCallback(final RecommendStockActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}

	/**
	 * A network error leaves all three views as they were.
	 */
	@Override
	public void onNetworkError() {

	}

	@Override
	public void onResult(Object result) {
		StockMarket bean = (StockMarket)result;
		// Both the price and change spans get updownRate as their last argument, and their labels
		// come from string resources followed by a full-width colon.
		activity.priceView.setText(StockFormatUtil.rightChangeSpan(activity, activity.getString(R.string.tv_option_header_price)+"：", String.valueOf(bean.nowPrice), bean.updownRate));
		activity.updownView.setText(StockFormatUtil.rightChangeSpan(activity, activity.getString(R.string.updown_scope)+"：", StockFormatUtil.formatSignedPercent(bean.updownRate), bean.updownRate));
		// The yield figure does not come from this response; it is the avgWeekYieldRate the
		// activity held when the quote arrived, prefixed with a space.
		activity.yieldRateView.setText(StockFormatUtil.coloredChangeSpan(activity.context, " "+StockFormatUtil.formatSignedPercent(activity.avgWeekYieldRate), activity.avgWeekYieldRate));
	}

}
