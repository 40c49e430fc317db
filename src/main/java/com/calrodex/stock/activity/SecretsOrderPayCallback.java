/*
 * Handles the pay request response for the order screen. A payStep of 0 calls confirmPay first.
 * The JSON body is then read by the selected channel. For Alipay, order_info goes to payNote and
 * order_id to payOrderId before startStatePolling. For WeChat, every listed key must be present
 * and the raw data goes to startWeChatPay. A response missing any required key, or with empty ids,
 * starts no payment.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

/**
 *
 * 进行支付请求回调处理类
 */
class SecretsOrderPayCallback extends ApiCallback {
    final SecretsOrderConfirmActivity activity;
    /**
     * Step number from the caller; only 0 is tested.
     */
    final int payStep;

    SecretsOrderPayCallback(SecretsOrderConfirmActivity activity, Context context,int step) {
        super(context);
        this.activity = activity;
        payStep = step;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {

            if(payStep == 0){
                activity.confirmPay();
            }

            if (SecretsOrderConfirmActivity.PayChannel.ALIPAY == activity.selectedPayChannel) {
                // data is cast to String and parsed as JSON in both branches.
                JSONObject alipayParams = JSON.parseObject((String) data);
                if (alipayParams.containsKey("order_info") && alipayParams.containsKey("order_id")) {
                    activity.payNote = alipayParams.getString("order_info");
                    activity.payOrderId = alipayParams.getString("order_id");
                    // Both values must be non-empty, because payNote is the order string that
                    // AlipayPayThread passes to payV2.
                    if (!TextUtils.isEmpty(activity.payNote) && !TextUtils.isEmpty(activity.payOrderId)) {
                        activity.startStatePolling();
                    }
                }
            } else {
                JSONObject wechatParams = JSON.parseObject((String) data);
                if (wechatParams.containsKey("order_id") && wechatParams.containsKey("appid") && wechatParams.containsKey("partnerid") && wechatParams.containsKey("prepayid")
                        && wechatParams.containsKey("noncestr") && wechatParams.containsKey("timestamp") && wechatParams.containsKey("package") && wechatParams.containsKey("sign")) {
                    activity.payOrderId = wechatParams.getString("order_id");
                    if (!TextUtils.isEmpty(activity.payOrderId)) {
                        // The whole response text, not the parsed object, is passed on.
                        activity.startWeChatPay(data);
                    }
                }
            }
        }
    }
}
