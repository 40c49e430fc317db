/*
 * Ends the SMS confirmation step of CapPayCheckPhoneActivity by passing an order and a payment
 * type to finishWithOrder.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.net.ApiCallback;

/**
 * The reply is the order as it stands after the payment, with "pay_type" telling the payment
 * screen which panel to show.
 */
class SmsConfirmCallback extends ApiCallback {
    final CapPayCheckPhoneActivity activity;

    SmsConfirmCallback(CapPayCheckPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // These start as the activity's own order and payType, so a null result still finishes
        // with those values. A reply without pay_type uses the parsed order but keeps the old
        // type.
        FinanceOrder order = activity.order;
        int payType = activity.payType;
        if (result != null) {
            JSONObject json = JSON.parseObject(result.toString());
            order = json.toJavaObject(FinanceOrder.class);
            if (json.containsKey("pay_type")) {
                payType = json.getIntValue("pay_type");
            }
        }
        activity.finishWithOrder(order, payType);
    }

    @Override
    protected void onResponseComplete() {
        activity.sending = false;
        activity.hideProgress();
    }
}
