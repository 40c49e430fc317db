package com.calrodex.stock.fragment;

import android.view.View;

/**
 * Click handler for the list item at a fixed position; the position is captured when the listener
 * is built.
 */
class ListItemClickListener implements View.OnClickListener {
    final TradeFragment2 host;
    final int position;

    ListItemClickListener(TradeFragment2 tradeFragment2, int position) {
        host = tradeFragment2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Message 1 closes the confirm dialog first, then the order goes out in this price mode.
        host.handler.sendEmptyMessage(1);
        host.submitOrder(position);

    }
}
