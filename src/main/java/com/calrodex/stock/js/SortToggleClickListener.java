/*
 * Popup item that flips the activity's static sortOrder between 1 and -1, sending event 8 when
 * leaving 1 and event 7 otherwise.
 */
package com.calrodex.stock.js;

import android.view.View;

class SortToggleClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    SortToggleClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.popupMenu.dismiss();
        // Any value other than 1 counts as off, so the first tap from 0 selects 1.
        if (JsBridgeActivity.sortOrder == 1) {
            JsBridgeActivity.sortOrder = -1;
            activity.sendPageEvent(8);
        } else {
            JsBridgeActivity.sortOrder = 1;
            activity.sendPageEvent(7);
        }
    }
}
