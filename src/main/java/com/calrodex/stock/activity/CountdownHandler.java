/*
 * Applies countdown ticks to the code button on the handler's thread: message 1 shows the
 * remaining seconds, message 2 resets the counter to 60, restores and re-enables the button and
 * stops the countdown.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 用于更新倒计时显示
 *
 */
class CountdownHandler extends Handler {
    final ActualTradeCheckPhoneActivity activity;

    CountdownHandler(ActualTradeCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.authCodeButton.setText("重新获取(" + activity.countdown.get() + ")");
                break;

            case 2:
                activity.countdown.set(60);
                activity.authCodeButton.setText("获取验证码");
                activity.authCodeButton.setEnabled(true);
                activity.stopCountdown();
                break;
        }
        super.handleMessage(msg);
    }
}
