/*
 * Guide button handler: it saves the installed version code under guide_version with a synchronous
 * commit and then leaves the splash through enterNextPage.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.StockApp;

class SplashGuideClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashGuideClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.prefs.edit().putInt("guide_version", StockApp.getInstance().getPackageInfo().versionCode).commit();
        this.activity.enterNextPage();
    }
}
