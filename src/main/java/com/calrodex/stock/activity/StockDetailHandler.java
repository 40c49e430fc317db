/*
 * Handler for the stock detail screen. On refreshMessage it calls refreshData(true) on the
 * activity and then refreshes the minute chart; any other message only reaches the base handler.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

import com.calrodex.stock.fragment.MinuteChartFragment;

class StockDetailHandler extends Handler {
    final StockDetailActivity activity;

    StockDetailHandler(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StockDetailActivity.refreshMessage) {
            activity.refreshData(true);
            // Skipped while minuteFragment is null. The cast relies on it holding a
            // MinuteChartFragment.
            if (activity.minuteFragment != null) {
                ((MinuteChartFragment) activity.minuteFragment).refreshData();
            }
        }
    }
}
