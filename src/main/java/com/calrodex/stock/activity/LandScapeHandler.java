/*
 * Main-thread handler for the landscape chart screen that swaps the header between minute and
 * K-line views. It also fills the minute header from chart touch data and, on MSG_REFRESH, reloads
 * chart data and stock info. Messages 1 and 273 flip minuteHeaderShown, so header views are
 * replaced only when the state changes. Message 16 carries a Bundle with time, avgprice, nowprice,
 * closeprice, updown and volume keys.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calrodex.stock.bean.StockType;
import com.calrodex.stock.util.StockFormatUtil;

class LandScapeHandler extends Handler {
	final LandScapeKlineActivityNew activity;

	LandScapeHandler(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 puts in the minute header once. minuteHeaderShown keeps repeated messages from adding
		// it again.
		if (msg.what == 1) {
			if (!activity.minuteHeaderShown) {
				activity.headerContainer.removeAllViews();
				activity.headerContainer.addView(activity.minuteHeader);
				activity.minuteHeaderShown = true;
			}
		} else if (msg.what == 16) {
			// touch details from the minute chart
			Bundle data = msg.getData();
			// Time arrives as a digit string that is split after two characters, so "0930" is
			// shown as "09:30". A string shorter than two characters makes substring throw.
			String time = String.valueOf(data.getString("time"));
			activity.timeText.setText(String.valueOf(time.substring(0, 2)
					+ ":" + time.substring(2)));
			// Each price line is colored by comparing its value with closeprice through
			// colorizeChange, with false and 3 as the last two arguments.
			activity.avgPriceText.setText(activity.colorizeChange(
					data.getFloat("avgprice"),
					data.getFloat("closeprice"),
					"均价: "
							+ activity.formatPriceValue(data
									.getFloat("avgprice")), false,
					3));
			activity.minutePriceText.setText(activity.colorizeChange(
					data.getFloat("nowprice"),
					data.getFloat("closeprice"),
					"价格: "
							+ activity.formatPriceValue(data
									.getFloat("nowprice")), false,
					3));

			String rateWord = "--";
			String rate = data.getString("updown");
			// The literal string "null" counts as missing, like null or empty, so the label then
			// shows "--".
			if (rate != null && !rate.equals("") && !rate.equals("null")) {
				rateWord = rate;
			}
			activity.upDownText.setText(activity.colorizeChange(
					data.getFloat("nowprice"),
					data.getFloat("closeprice"), "涨跌: " + rateWord,
					false, 3));

			// Volume is shown only for A-shares, as a hand count, and for funds, in share units.
			// Other stock types leave tradeText unchanged.
			switch (activity.stockType) {
			case StockType.TYPE_STOCK_A:
				activity.tradeText.setText("成交量: "
						+ StockFormatUtil.formatHandCount(data
								.getFloat("volume")));
				break;
			case StockType.TYPE_STOCK_FUND:
				activity.tradeText
						.setText("成交量: "
								+ StockFormatUtil.formatIntegerUnit(
										data.getFloat("volume"),
										"份", "千份", "万份", "亿份"));
				break;
			default:
				break;
			}
		} else if (msg.what == 273) {
			// Puts back the K-line header and clears minuteHeaderShown, so the next message 1 puts in the
			// minute header again.
			activity.headerContainer.removeAllViews();
			activity.headerContainer.addView(activity.klineHeader);
			activity.minuteHeaderShown = false;
		} else if (msg.what == LandScapeKlineActivityNew.MSG_REFRESH) {
			// The minute chart is refreshed only while its tab, index 0, is showing. Stock info is
			// requested on every refresh.
			if (activity.tabIndex == 0) {
				activity.minuteChartFragment.refreshData();
			}
			activity.requestStockInfo();
		}
	}
}
