/*
 * Reloads the position detail screen's assets through the activity's loadAssets whenever the view
 * this listener is set on is clicked.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CapPositionsRefreshListener implements View.OnClickListener {
    final CapPositionsDetailActivity activity;

    CapPositionsRefreshListener(CapPositionsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAssets();
    }
}
