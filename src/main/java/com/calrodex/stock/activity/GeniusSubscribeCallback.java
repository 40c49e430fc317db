/*
 * Turns a successful subscription request into navigation: the returned goods open the order
 * confirmation screen, with 0 passed as the second argument. A null result does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class GeniusSubscribeCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusSubscribeCallback(GeniusActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            ActivityNavigator.startOrderConfirmed(activity, 0, (SubscribeGoods) result);
        }
    }
}
