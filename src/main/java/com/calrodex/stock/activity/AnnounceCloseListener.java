/*
 * Finishes AnnounceIndexActivity and then calls ActivityNavigator.startSplashIfNeeded with the
 * finishing activity.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class AnnounceCloseListener implements View.OnClickListener {
    final AnnounceIndexActivity activity;

    AnnounceCloseListener(AnnounceIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityNavigator.startSplashIfNeeded(activity);
    }
}
