/*
 * Click listener that reports page event 0 to the activity, the same event a right swipe sends.
 */
package com.calrodex.stock.js;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    CloseClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.sendPageEvent(0);
    }
}
