/*
 * Popup item that flips the activity's static viewMode between 1 and -1, sending event 5 when
 * leaving 1 and event 4 otherwise.
 */
package com.calrodex.stock.js;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    FilterToggleClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.popupMenu.dismiss();
        // Any value other than 1, including an initial 0, switches to 1.
        if (JsBridgeActivity.viewMode == 1) {
            JsBridgeActivity.viewMode = -1;
            activity.sendPageEvent(5);
        }
        else {
            JsBridgeActivity.viewMode = 1;
            activity.sendPageEvent(4);
        }
    }
}
