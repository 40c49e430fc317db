/*
 * Base for a payment method: it holds the context and starts the payment in run.
 */
package com.velrodor.pay.android;

import android.content.Context;

abstract class PaymentHandler {

    final Context context;

    public PaymentHandler(Context context) {
        this.context = context;
    }

    public abstract void run();
}
