/*
 * Runs the Alipay PayTask off the main thread with the order string in payNote and posts the
 * result map to the activity handler as message 1.
 */
package com.calrodex.stock.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 *
 * 启动支付宝支付
 */
class AlipayPayThread extends Thread {
    final SecretsOrderConfirmActivity activity;

    AlipayPayThread(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        PayTask alipay = new PayTask(activity);
        // payV2 returns only when payment ends, so this call blocks this thread and not the UI
        // thread.
        Map<String, String> result = alipay.payV2(activity.payNote, true);
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
