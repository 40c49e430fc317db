/*
 * Drives BundleActivity's send-code button from the server reply. A failure runs the base error
 * handling and then re-enables the button. A success disables the button and starts a countdown
 * from 60.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class BundleSendCodeCallback extends ApiCallback {
    final BundleActivity activity;

    BundleSendCodeCallback(BundleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        activity.getCodeView.setEnabled(true);
    }

    @Override
    public void onResult(Object data) {
        activity.getCodeView.setEnabled(false);
        // The toast needs a non-null reply, but the countdown below starts either way.
        if (data != null) {
            Toast.makeText(activity.context, "验证码已发送,请注意查收", Toast.LENGTH_SHORT).show();
        }
        // countdown is reset before startCountdown, so each successful send restarts from 60.
        activity.countdown = 60;
        activity.startCountdown();
    }
}
