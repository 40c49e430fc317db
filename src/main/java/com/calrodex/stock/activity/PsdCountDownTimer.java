/*
 * Countdown timer for CapPsdResetActivity that rewrites the get-code label on each tick and makes
 * it tappable again when time runs out.
 */
package com.calrodex.stock.activity;

import android.os.CountDownTimer;

/**
 * Shows the seconds left before another code may be asked for.
 */
class PsdCountDownTimer extends CountDownTimer {
    final CapPsdResetActivity activity;

    PsdCountDownTimer(CapPsdResetActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated: 59,500 ms left shows 59.
        activity.getCodeView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setText("重新获取");
        // Only this method enables the view, and the timer never disables it.
        activity.getCodeView.setEnabled(true);
    }
}
