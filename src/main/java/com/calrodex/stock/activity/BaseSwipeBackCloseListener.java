/*
 * Click listener that finishes the BaseSwipeBackActivity it was created with, closing that screen.
 */
package com.calrodex.stock.activity;

import android.view.View;

class BaseSwipeBackCloseListener implements View.OnClickListener {
    final BaseSwipeBackActivity activity;

    BaseSwipeBackCloseListener(BaseSwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
