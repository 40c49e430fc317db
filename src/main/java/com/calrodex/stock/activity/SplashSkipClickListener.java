/*
 * Skip button handler for the splash countdown. It ignores clicks that ClickThrottle reports as
 * too fast, then cancels the running timer and moves on to the next page.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ClickThrottle;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isFastClick()) {
            // The timer field is cleared after cancelling, so a second tap finds no timer and does
            // nothing.
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();
                this.activity.countDownTimer = null;
                this.activity.enterNextPage();
            }
        }
    }
}
