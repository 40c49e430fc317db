/*
 * Starts the activity's verification-code countdown when the phone-check request succeeds; network
 * errors do nothing, so no countdown starts.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * 验证手机号回调处理
 *
 */
class CheckPhoneCallback extends ApiCallback {
    final ActualTradeCheckPhoneActivity activity;

    CheckPhoneCallback(ActualTradeCheckPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        activity.startCountdown();
    }
}
