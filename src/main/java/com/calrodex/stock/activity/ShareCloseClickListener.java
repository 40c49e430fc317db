/*
 * Close button handler for ShareMainActivity: it finishes the activity and then calls
 * ActivityNavigator.startSplashIfNeeded, which decides whether to open the splash screen.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareMainActivity activity;

    ShareCloseClickListener(ShareMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        ActivityNavigator.startSplashIfNeeded(this.activity);
    }
}
