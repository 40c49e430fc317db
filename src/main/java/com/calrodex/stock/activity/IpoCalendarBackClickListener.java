/*
 * Handles the IPO calendar's back button by finishing the activity and then calling
 * ActivityNavigator.startSplashIfNeeded with it.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class IpoCalendarBackClickListener implements View.OnClickListener {
    final StockIPOCalendarActivity activity;

    IpoCalendarBackClickListener(StockIPOCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Runs after finish(); the finishing activity still serves as the context for the check.
        ActivityNavigator.startSplashIfNeeded(activity);
    }
}
