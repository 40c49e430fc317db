/*
 * Reports a revoke tap to the adapter's listener as the string form of the tapped view's tag,
 * which is the order id set in bindItem.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class TradeEntrustClickListener implements View.OnClickListener {
    final TradeEntrustAdapter adapter;

    TradeEntrustClickListener(TradeEntrustAdapter tradeEntrustAdapter) {
        this.adapter = tradeEntrustAdapter;
    }

    public void onClick(View v) {
        // With no listener set, the tap is dropped.
        if (this.adapter.listener != null) {
            this.adapter.listener.onAction(String.valueOf(v.getTag()));
        }
    }
}
