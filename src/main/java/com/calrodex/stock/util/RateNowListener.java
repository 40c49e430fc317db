/*
 * Opens the store page through rateNow, then sends message 0 so the handler dismisses the dialog
 * and marks the app rated.
 */
package com.calrodex.stock.util;

import android.view.View;

class RateNowListener implements View.OnClickListener {
    final RateDialogManager manager;

    RateNowListener(RateDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.rateNow();
        manager.handler.sendEmptyMessage(0);
    }

}
