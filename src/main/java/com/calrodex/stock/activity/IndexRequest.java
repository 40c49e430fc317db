/*
 * Callback that passes a non-null StockIndex to IndexActivity.bindIndex; a null result or a
 * network error leaves the screen as it is.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockIndex;
import com.calrodex.stock.net.ApiCallback;

class IndexRequest extends ApiCallback {

    final IndexActivity activity;

    IndexRequest(IndexActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }


    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            StockIndex index = (StockIndex) obj;
            activity.bindIndex(index);
        }
    }

    @Override
    public void onNetworkError() {
    }
}
