/*
 * Handles the reply to a password-reset request. Errors show the server message in the activity's
 * tip dialog instead of the base handling. Success moves on through goVerifyCode.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class ForgetPsdCallback extends ApiCallback {
    final ForgetPsdActivity activity;

    ForgetPsdCallback(ForgetPsdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        activity.tipDialog.setMessage(msg);
        activity.tipDialog.show();
    }

    @Override
    public void onResult(Object data) {
        activity.goVerifyCode();
    }

    @Override
    public void onNetworkError() {
    }
}
