/*
 * Listens for the payment SDK's finish broadcast and re-broadcasts it under the YTG action, adding
 * the order details the plugin stored when it started the pay. It then passes the numeric result
 * to the web page's callback.
 */
package com.velrodor.android.thirdparty.upytg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultReceiver extends BroadcastReceiver {

    /**
     * Source of uid, amount, order number, channel and the page callback, all holding whatever the
     * most recent pay order set.
     */
    final YtgPayPlugin plugin;

    PayResultReceiver(YtgPayPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("UPPay.ACTION_PAY_FINISHED", intent.getAction())) {
            // -1 when the extra is absent, the same code the plugin sends when a pay fails to
            // start.
            int result = intent.getIntExtra("UPPay.EXTRA_RESULT", -1);
            Intent broadcast = new Intent("UPYTG.ACTION_PAY_FINISHED");
            broadcast.putExtra("UPPay.EXTRA_RESULT", result);
            broadcast.putExtra("UPPay.EXTRA_PAY_UID", plugin.uid);
            broadcast.putExtra("UPPay.EXTRA_PAY_AMOUNT", plugin.payAmount);
            broadcast.putExtra("UPPay.EXTRA_ORDER_NO", plugin.orderNo);
            broadcast.putExtra("UPPay.EXTRA_PAY_CHANNEL", plugin.payChannel);
            context.sendBroadcast(broadcast);

            // Null until the page has issued a pay order.
            if (plugin.callback != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("result", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                plugin.callback.sendResult(data);
            }
        }
    }
}
