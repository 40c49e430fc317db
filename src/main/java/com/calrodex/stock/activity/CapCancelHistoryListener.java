/*
 * Click listener on CapCancelActivity that starts CapCancelHistoryActivity with a plain intent.
 * The cancel screen stays underneath, so the history's back button returns to it.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the cancel history.
 */
class CapCancelHistoryListener implements View.OnClickListener {
    final CapCancelActivity activity;

    CapCancelHistoryListener(CapCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CapCancelHistoryActivity.class));
    }
}
