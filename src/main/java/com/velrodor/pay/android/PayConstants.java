/*
 * Action and extra key of the broadcast that carries a payment's integer result.
 */
package com.velrodor.pay.android;

class PayConstants {

    public static final String ACTION_PAY_FINISHED = "UPPay.ACTION_PAY_FINISHED";

    public static final String EXTRA_RESULT = "UPPay.EXTRA_RESULT";
}
