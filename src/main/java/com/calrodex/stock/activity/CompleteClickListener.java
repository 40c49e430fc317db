/*
 * Passes clicks on its view to the password screen's finishWithPassword and keeps no state beyond
 * the activity.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {
    final CapPasswordActivity activity;

    CompleteClickListener(CapPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithPassword();
    }
}
