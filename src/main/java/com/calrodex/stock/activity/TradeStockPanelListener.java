package com.calrodex.stock.activity;

import com.calrodex.stock.fragment.TradeFragment2;

/**
 * Switches the activity between its refresh button and progress bar as the fragment's quote load
 * finishes or starts.
 */
class TradeStockPanelListener implements TradeFragment2.TradeCallback {
    final TradeStockActivity tradeStockActivity;

    TradeStockPanelListener(TradeStockActivity tradeStockActivity) {
        this.tradeStockActivity = tradeStockActivity;
    }

    @Override
    public void onQuoteLoaded() {
        this.tradeStockActivity.showRefreshButton();
    }

    @Override
    public void onQuoteLoading() {
        this.tradeStockActivity.showProgressBar();
    }
}
