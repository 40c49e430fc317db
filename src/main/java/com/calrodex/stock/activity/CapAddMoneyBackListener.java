/*
 * Back button of CapAddMoneyActivity. It finishes the screen directly, with no confirmation and no
 * result code set here.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CapAddMoneyBackListener implements View.OnClickListener {
    final CapAddMoneyActivity activity;

    CapAddMoneyBackListener(CapAddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
