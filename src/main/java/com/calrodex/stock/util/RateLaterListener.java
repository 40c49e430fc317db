/*
 * Sends message 1 when tapped, so the handler dismisses the dialog and postpones the prompt until
 * another day.
 */
package com.calrodex.stock.util;

import android.view.View;

class RateLaterListener implements View.OnClickListener {
    final RateDialogManager manager;

    RateLaterListener(RateDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.handler.sendEmptyMessage(1);
    }

}
