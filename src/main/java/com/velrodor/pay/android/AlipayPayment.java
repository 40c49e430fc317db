/*
 * Runs an Alipay payment for a credential fetched by PayService: it passes the credential's order
 * string to the Alipay SDK and turns the returned status into a success, cancel or failure
 * broadcast through PayService.
 */
package com.velrodor.pay.android;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tormetra.client.pay.AlipayCredential;

import java.util.Map;

final class AlipayPayment extends PaymentHandler {

    final Activity activity;
    final AlipayCredential orderInfo;

    public AlipayPayment(Context context, Activity activity, AlipayCredential orderInfo) {
        super(context);
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The activity comes from a weak reference and may already be gone. Without one, the
        // payment is reported as failed and the SDK is not called.
        if (activity != null) {
            PayTask task = new PayTask(activity);
            Map<String, String> result = task.payV2(orderInfo.orderString, true);
            if (result != null) {
                String resultStatus = result.get("resultStatus");
                PayLog.log("alipay payment result: %s", resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayService.getInstance(context).notifySuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    PayService.getInstance(context).notifyCancel();
                } else {
                    PayService.getInstance(context).notifyFailure();
                }
            }
        } else {
            PayService.getInstance(context).notifyFailure();
        }
    }
}
