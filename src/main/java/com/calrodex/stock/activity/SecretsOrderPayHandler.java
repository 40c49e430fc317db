/*
 * Takes the Alipay result map that AlipayPayThread posts and turns it into a PayResult on the
 * thread that owns this handler. Status 9000 queries the order state by payOrderId, and every
 * other status shows the same tip dialog.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

import com.calrodex.stock.bean.PayResult;

import java.util.Map;

/**
 *
 * 支付宝支付结果处理
 */

class SecretsOrderPayHandler extends Handler {
    final SecretsOrderConfirmActivity activity;

    SecretsOrderPayHandler(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be the Map returned by payV2.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (resultStatus.equals("9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            activity.queryPayState(activity.payOrderId);
        } else if (resultStatus.equals("6001")) {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            activity.showTipDialog("你已取消支付");
        } else {
            // Any status other than those two gets the same message.
            activity.showTipDialog("你已取消支付");
        }
    }
}
