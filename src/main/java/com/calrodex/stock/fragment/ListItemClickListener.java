package com.calrodex.stock.fragment;

import android.view.View;

/**
 * Confirm button of the order dialog; the price mode is captured when the listener is built.
 */
class ListItemClickListener implements View.OnClickListener {
    final TradeFragment2 host;
    final int priceMode;

    ListItemClickListener(TradeFragment2 tradeFragment2, int priceMode) {
        host = tradeFragment2;
        this.priceMode = priceMode;
    }

    @Override
    public void onClick(View v) {

        // Message 1 closes the confirm dialog first, then the order goes out in this price mode.
        host.handler.sendEmptyMessage(1);
        host.submitOrder(priceMode);

    }
}
