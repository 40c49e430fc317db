/*
 * Popup menu item that closes the menu, then calls refreshData and then onReload on the activity,
 * in that order.
 */
package com.calrodex.stock.js;

import android.view.View;

class ResetPopupClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    ResetPopupClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.popupMenu.dismiss();
        activity.refreshData();
        activity.onReload();
    }
}
