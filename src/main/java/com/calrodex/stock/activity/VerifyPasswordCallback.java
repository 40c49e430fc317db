package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * A refused password counts as a wrong attempt; the screen shows its own message for it.
 */
class VerifyPasswordCallback extends ApiCallback {
    final CapLoginActivity activity;
    final String password;

    VerifyPasswordCallback(CapLoginActivity activity, Context context, String password) {
        super(context);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResult(Object result) {
        activity.onPasswordVerified(password);
    }

    @Override
    protected void onError(int code, String msg) {
        activity.onPasswordWrong();
    }
}
