/*
 * Receives the server reply to the ADMIRE order-state query sent by
 * WXPayEntryActivity.checkOrderState. A result goes to handlePayState along with the remembered
 * order. An error or a network failure runs the base handling and then closes the activity.
 */
package com.calrodex.stock.wxapi;

import android.content.Context;

import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.net.ApiCallback;

final class OrderStateCallback extends ApiCallback {
    final WXPayEntryActivity activity;
    final OrderStatus status;

    OrderStateCallback(WXPayEntryActivity activity, Context context, OrderStatus status) {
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
        activity.handlePayState(result, status);
    }
}
