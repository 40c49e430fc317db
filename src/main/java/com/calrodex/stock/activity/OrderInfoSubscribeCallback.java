/*
 * When the result is not null, passes the loaded SubscribeGoods to
 * ActivityNavigator.startOrderConfirmed from OrderInfoActivity, with 0 as its second argument. A
 * null result does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class OrderInfoSubscribeCallback extends ApiCallback {
    final OrderInfoActivity activity;

    OrderInfoSubscribeCallback(OrderInfoActivity activity, Context context, Class<?> valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            ActivityNavigator.startOrderConfirmed(activity, 0, (SubscribeGoods) result);
        }
    }
}
