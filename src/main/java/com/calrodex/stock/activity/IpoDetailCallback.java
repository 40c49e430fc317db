/*
 * Stores a non-null IPO detail response on the activity as a StockIPOBean and then calls bindData,
 * so binding always sees the new bean; a null response leaves the screen unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockIPOBean;
import com.calrodex.stock.net.ApiCallback;

class IpoDetailCallback extends ApiCallback {
    final StockIPODetailActivity activity;

    IpoDetailCallback(StockIPODetailActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            activity.ipoBean = (StockIPOBean) response;
            activity.bindData();
        }
    }
}
