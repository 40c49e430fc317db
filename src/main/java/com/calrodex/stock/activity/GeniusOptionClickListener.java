package com.calrodex.stock.activity;

import android.view.View;

/**
 * Fixes one type string for a view and passes it to shieldUser on each click.
 */
class GeniusOptionClickListener implements View.OnClickListener {
    final GeniusActivity activity;
    final String type;

    GeniusOptionClickListener(GeniusActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        activity.shieldUser(type);
    }
}
