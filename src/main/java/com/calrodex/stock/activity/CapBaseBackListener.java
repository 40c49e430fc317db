/*
 * Back button listener for a CapBaseActivity screen; a click finishes the activity it was built
 * with.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CapBaseBackListener implements View.OnClickListener {
    final CapBaseActivity activity;

    CapBaseBackListener(CapBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
