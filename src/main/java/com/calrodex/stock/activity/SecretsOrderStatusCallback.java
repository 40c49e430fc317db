/*
 * Reads the order state response after payment. State 1 calls confirmPay. An empty body, a missing
 * state key or any other value shows the same tip dialog, and network errors show nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

// 查询支付结果回调处理类
class SecretsOrderStatusCallback extends ApiCallback {
    final SecretsOrderConfirmActivity activity;

    SecretsOrderStatusCallback(SecretsOrderConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object data) {
        // A null or blank body counts as an unpaid order and is not parsed.
        if (data == null || data.toString().trim().equals("")) {
            activity.showTipDialog("你已取消支付");
            return;
        }

        JSONObject payState = JSON.parseObject(data.toString());
        if (payState.containsKey("state")) {
            // getIntValue gives 0 when the value is null, which falls into the tip branch.
            int state = payState.getIntValue("state");
            if (state == 1) {
                activity.confirmPay();
            } else {
                activity.showTipDialog("你已取消支付");
            }
        } else {
            activity.showTipDialog("你已取消支付");
        }
    }
}
