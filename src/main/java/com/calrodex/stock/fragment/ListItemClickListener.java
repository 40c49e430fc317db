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

        // Message 1 goes out first, then the volume is filled from the ratio at this position.
        host.handler.sendEmptyMessage(1);
        host.fillVolumeByRatio(position);

    }
}
