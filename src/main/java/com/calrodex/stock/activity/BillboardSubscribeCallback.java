/*
 * On a successful subscribe request from BillboardActionListener, casts the reply to
 * SubscribeGoods and opens the order confirmation screen with 0 as the second argument; a null
 * reply does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class BillboardSubscribeCallback extends ApiCallback {
    final BillboardActionListener listener;

    BillboardSubscribeCallback(BillboardActionListener listener, Context context, Class clazz) {
        super(context, clazz);
        this.listener = listener;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            SubscribeGoods sGoods = (SubscribeGoods) obj;
            ActivityNavigator.startOrderConfirmed(listener.activity, 0, sGoods);
        }
    }
}
