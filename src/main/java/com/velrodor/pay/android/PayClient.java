/*
 * Public entry point: a client bound to a non-empty token hands orders to the shared PayService,
 * which works in the background and reports the outcome by broadcast.
 */
package com.velrodor.pay.android;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public final class PayClient {

    private final Context appContext;
    private final String token;

    public PayClient(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token is empty");
        }

        appContext = context.getApplicationContext();
        this.token = token;
    }

    public void pay(Activity activity, PayOrder order) {
        PayService.getInstance(appContext).startPay(activity, token, order);
    }
}
