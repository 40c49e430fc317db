/*
 * Takes the goods returned for a subscription renewal and opens the order confirmation screen with
 * them, passing 0 as the second argument; a null response opens nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class SubscribeGoodsCallback extends ApiCallback {
    final SubscribeActionHandler handler;

    SubscribeGoodsCallback(SubscribeActionHandler handler, Context ctx, Class clz) {
        super(ctx,clz);
        this.handler = handler;
    }

    @Override public void onResult(Object data) {
        if (data != null) {
            SubscribeGoods resp = (SubscribeGoods) data;
            ActivityNavigator.startOrderConfirmed(handler.fragment.getActivity(), 0, resp);
        }
    }
}
