/*
 * Runs on the Looper of the thread that created it and turns CapPayCountdownTask's messages into
 * the resend button's state. Message 1 shows the remaining seconds with the button disabled.
 * Message 2 resets the count to 60, re-enables the button and stops the countdown.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 更新重新获取验证码的倒计时
 */
class CapPayCountdownHandler extends Handler {
    final CapPayCheckPhoneActivity activity;

    CapPayCountdownHandler(CapPayCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value falls through to Handler's default handling.
        switch (msg.what) {
            case 1:
                activity.timeView.setEnabled(false);
                activity.timeView.setText("重新获取(" + activity.countdown.get() + ")");
                break;
            case 2:
                // Resetting here readies the count, so the next countdown starts again from 60
                // seconds.
                activity.countdown.set(60);
                activity.timeView.setText("重新获取");
                activity.timeView.setEnabled(true);
                activity.stopCountdown();
                break;
        }
        super.handleMessage(msg);
    }
}
