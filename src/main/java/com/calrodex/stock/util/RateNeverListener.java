/*
 * Sends message 2 when tapped, so the handler dismisses the dialog and marks the app rated, which
 * ends future prompts.
 */
package com.calrodex.stock.util;

import android.view.View;

class RateNeverListener implements View.OnClickListener {
    final RateDialogManager manager;

    RateNeverListener(RateDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.handler.sendEmptyMessage(2);
    }

}
