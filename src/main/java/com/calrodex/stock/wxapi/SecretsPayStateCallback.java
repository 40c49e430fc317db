/*
 * Handles the server reply to the SECRETS pay-state query. A JSON state of 1 records the pay type,
 * opens the success screen and closes the activity. Any other state shows a cancelled-payment
 * dialog, and its button closes the activity. An empty reply, a reply without state, an error or a
 * network failure closes the activity at once.
 */
package com.calrodex.stock.wxapi;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.ConfirmDialog;

final class SecretsPayStateCallback extends ApiCallback {
    final WXPayEntryActivity activity;
    final OrderStatus status;

    SecretsPayStateCallback(WXPayEntryActivity activity, Context context, OrderStatus status) {
        super(context);
        this.activity = activity;
        this.status = status;
    }

    @Override
    protected void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        activity.finish();
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        activity.finish();
    }

    @Override
    public void onResult(Object result) {
        // A null, empty or whitespace-only reply counts as no result.
        if (result != null && !result.toString().trim().equals("")) {
            final JSONObject jobj = JSON.parseObject(result.toString());

            if (jobj.containsKey("state")) {
                // Only state 1 counts as paid. For example, 0 or 2 both reach the cancel dialog.
                if (jobj.getIntValue("state") == 1) {
                    activity.savePayType(status.payType, status.secretsInfoBean, status.h_id);
                    activity.finish();
                } else {
                    final Dialog dialog = new ConfirmDialog(activity, "你已取消支付", null, new FinishOnClickListener(this),
                            "", "确定", null);
                    // Touching outside does not dismiss it, so the button's finish is the intended
                    // exit.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else {
                activity.finish();
            }

        } else {
            activity.finish();
        }
    }
}
