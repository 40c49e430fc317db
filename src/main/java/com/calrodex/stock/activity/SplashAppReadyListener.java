/*
 * Token listener for SplashActivity: when a token arrives and the activity still exists, it clears
 * firstGuideSetup and builds the guide.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.StockApp;

class SplashAppReadyListener implements StockApp.TokenListener {
    final SplashActivity activity;

    SplashAppReadyListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(String token) {
        // The destroyed check keeps a token that arrives after the activity is gone from building
        // the guide on a dead screen.
        if (!this.activity.destroyed) {
            this.activity.firstGuideSetup = false;
            this.activity.setupGuide();
        }
    }
}
