/*
 * Back button of CapCancelActivity. A click finishes the activity directly rather than going
 * through onBackPressed.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CapCancelBackListener implements View.OnClickListener {
    final CapCancelActivity activity;

    CapCancelBackListener(CapCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
