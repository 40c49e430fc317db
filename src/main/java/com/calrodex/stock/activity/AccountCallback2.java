package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.net.ApiCallback;

/**
 * Without the account the screen cannot start, so a refusal or a network failure asks the user to
 * retry or leave.
 */
class AccountCallback2 extends ApiCallback {
    final CapitalActivity activity;

    AccountCallback2(CapitalActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.handler.sendEmptyMessage(4);
        if (result != null) {
            activity.setCapAccount((CapAccount) result);
        } else {
            activity.showInitErrorDialog();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        activity.handler.sendEmptyMessage(4);
        activity.showInitErrorDialog();
    }

    @Override
    public void onNetworkError() {
        activity.handler.sendEmptyMessage(4);
        activity.showNetworkErrorDialog();
    }
}
