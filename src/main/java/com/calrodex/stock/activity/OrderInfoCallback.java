/*
 * Stores a loaded SubscribeOrderInfo in OrderInfoActivity.orderInfo and then calls bindOrderInfo,
 * so binding sees the new value. A null result leaves the previous order info and views untouched.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeOrderInfo;
import com.calrodex.stock.net.ApiCallback;

class OrderInfoCallback extends ApiCallback {
    final OrderInfoActivity activity;

    OrderInfoCallback(OrderInfoActivity activity, Context context, Class valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            activity.orderInfo = (SubscribeOrderInfo) result;
            activity.bindOrderInfo();
        }
    }
}
