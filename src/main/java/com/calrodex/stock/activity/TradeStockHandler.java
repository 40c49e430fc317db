package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class TradeStockHandler extends Handler {
    final TradeStockActivity tradeStockActivity;

    TradeStockHandler(TradeStockActivity tradeStockActivity) {
        this.tradeStockActivity = tradeStockActivity;
    }

    /**
     * Runs on the thread that created the handler, not the timer thread. The quote reload is
     * skipped while the fragment's last quote request failed.
     */
    @Override
    public void handleMessage(Message msg) {
        if ((this.tradeStockActivity.tradeFragment != null) && (!tradeStockActivity.tradeFragment.isQuoteFailed())) {
            tradeStockActivity.tradeFragment.loadQuote();
        }
        super.handleMessage(msg);
    }
}
