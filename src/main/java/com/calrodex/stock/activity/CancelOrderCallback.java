/*
 * Ends an order cancellation for OrderInfoActivity: on a result it shows a fixed toast and
 * finishes the activity. Only onResult is overridden, so errors are left to ApiCallback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CancelOrderCallback extends ApiCallback {
    final OrderInfoActivity activity;

    CancelOrderCallback(OrderInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ToastUtil.showToast("取消订单成功");
        activity.finish();
    }
}
