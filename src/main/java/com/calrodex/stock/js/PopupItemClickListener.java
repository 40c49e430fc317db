/*
 * Popup menu item that closes the menu and then sends page event 3 to the activity.
 */
package com.calrodex.stock.js;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    PopupItemClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.popupMenu.dismiss();
        activity.sendPageEvent(3);
    }
}
