/*
 * Closes the activity's dialog, if one exists, on any click. The switch on the view id has only a
 * default branch, so every view is handled the same way.
 */
package com.calrodex.stock.activity;

import android.view.View;

class OrderConfirmedDismissClickListener implements View.OnClickListener {
    final OrderConfirmedActivity activity;

    OrderConfirmedDismissClickListener(OrderConfirmedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.dialog) {
            activity.dialog.dismiss();
        }
        switch (v.getId()) {
            default:
                break;
        }
    }
}
