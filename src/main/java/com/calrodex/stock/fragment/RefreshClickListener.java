/*
 * Sends message 1 to the host handler, the same message the order dialog's confirm button sends
 * first.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TradeFragment2 host;

    RefreshClickListener(TradeFragment2 tradeFragment2) {
        host = tradeFragment2;
    }

    @Override
    public void onClick(View v) {
        host.handler.sendEmptyMessage(1);
    }
}
