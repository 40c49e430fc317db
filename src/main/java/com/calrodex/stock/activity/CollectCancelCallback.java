/*
 * Handles the reply to a cancel-collection request. It drops the entry at the captured position,
 * reloads the list, then shows a toast. A network error is ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class CollectCancelCallback extends ApiCallback{

    final int position;
    final MyCollectActivity activity;

    CollectCancelCallback(MyCollectActivity activity, Context context, Class clazz, int position){
        super(context, clazz);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        // position was fixed when the callback was built, so it must still index the same entry in
        // items when the reply arrives.
        activity.items.remove(position);
        activity.loadData();
        activity.showToast("已取消收藏");
    }
}
