/*
 * Stores the today part of an IPO list response on the purchase activity and gives the whole
 * response to its adapter.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.net.ApiCallback;

class IpoPurchaseCallback extends ApiCallback {
    final StockIPOPurchaseActivity activity;

    IpoPurchaseCallback(StockIPOPurchaseActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            IPOListBase base = (IPOListBase) response;
            // Set before the adapter check, so the value is kept even while the adapter is null.
            activity.today = base.today;
            if (activity.adapter != null) {
                activity.adapter.setData(base);
            }
        }
    }
}
