/*
 * Reloads the sub-new fragment from the start when the refresh button is clicked, but only if that
 * fragment exists and is not already loading.
 */
package com.calrodex.stock.activity;

import android.view.View;

class IpoCalendarRefreshClickListener implements View.OnClickListener {
    final StockIPOCalendarActivity activity;

    IpoCalendarRefreshClickListener(StockIPOCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fragment that was never created (tab 2 not yet opened) makes the click do nothing.
        if (activity.subNewStockFragment != null && !activity.subNewStockFragment.isLoading()) {
            activity.subNewStockFragment.resetAndReload();
        }
    }
}
