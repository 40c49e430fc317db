/*
 * Runs on the timer's background thread and only posts an empty message 0, leaving all the work to
 * the activity's handler.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

class TradeStockTimerTask extends TimerTask {
    final TradeStockActivity tradeStockActivity;


    TradeStockTimerTask(TradeStockActivity tradeStockActivity) {
        this.tradeStockActivity = tradeStockActivity;
    }

    @Override
    public void run() {
        tradeStockActivity.handler.sendEmptyMessage(0);
    }
}
