/*
 * Back button of CapCancelHistoryActivity. A click finishes it and returns to the screen that
 * opened it, such as CapCancelActivity.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CapCancelHistoryBackListener implements View.OnClickListener {
    final CapCancelHistoryActivity activity;

    CapCancelHistoryBackListener(CapCancelHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
