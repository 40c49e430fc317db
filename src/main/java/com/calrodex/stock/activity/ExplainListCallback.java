/*
 * Fills ExplainListActivity's adapter from the reply. The refresh ends first, so it stops on any
 * reply, null or not, and on network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.ExplainList;
import com.calrodex.stock.net.ApiCallback;

class ExplainListCallback extends ApiCallback {
    final ExplainListActivity activity;

    ExplainListCallback(ExplainListActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.finishRefresh();

        if (data != null) {
            ExplainList list = (ExplainList) data;
            activity.adapter.setItems(list.getLists());
        }
    }

    @Override
    public void onNetworkError() {
        activity.finishRefresh();
    }
}
