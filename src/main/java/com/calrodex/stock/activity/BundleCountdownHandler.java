/*
 * Updates BundleActivity's get-code button from countdown messages, where message.what is the
 * number of seconds shown.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class BundleCountdownHandler extends Handler {
    final BundleActivity activity;

    BundleCountdownHandler(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.getCodeView.setText("已发送" + message.what + "s");
        // At zero, the countdown label just set is replaced and the button is re-enabled.
        if (message.what == 0) {
            activity.getCodeView.setText("重新获取");
            activity.getCodeView.setEnabled(true);
        }
    }
}
