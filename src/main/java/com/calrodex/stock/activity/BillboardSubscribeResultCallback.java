/*
 * Opens the order confirmation screen from BillboardActivity with the SubscribeGoods reply and 0
 * as the second argument; a null reply leaves the screen unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class BillboardSubscribeResultCallback extends ApiCallback {
    final BillboardActivity activity;

    BillboardSubscribeResultCallback(BillboardActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            SubscribeGoods sGoods = (SubscribeGoods) obj;
            ActivityNavigator.startOrderConfirmed(activity, 0, sGoods);
        }
    }
}
