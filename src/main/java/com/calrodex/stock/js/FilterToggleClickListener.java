package com.calrodex.stock.js;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    FilterToggleClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        ((JsBridgeActivity) activity).popupMenu.dismiss();
        if (JsBridgeActivity.filterOrder == 1) {
            JsBridgeActivity.filterOrder = -1;
            activity.applyMode(5);
        }
        else {
            JsBridgeActivity.filterOrder = 1;
            activity.applyMode(4);
        }
    }
}
