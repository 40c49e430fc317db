/*
 * Connects a dialog button to the search screen's recent-search helper.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

/**
 * Clears the search history once the user confirms.
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {
    final SearchStockActivity activity;

    ClearConfirmListener(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recentSearchHelper.clearRecent();
        // Reloads the recent list from the helper so the screen shows the cleared history.
        activity.loadRecentStocks();
    }
}
