/*
 * Merges a page of collected viewpoints into MyCollectActivity's items. It advances the offset and
 * refreshes the adapter. Refreshing is stopped on success and on network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiCallback;

class MyCollectCallback extends ApiCallback {
    final MyCollectActivity activity;

    MyCollectCallback(MyCollectActivity activity, Context context, Class clazz){
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        this.activity.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        // Called before the null check, so a failed reply still ends the pull.
        activity.stopRefreshing();

        if (result != null){

            // An offset of 0 means a fresh load, so the old items are dropped first.
            if (activity.offset == 0) {
                this.activity.items.clear();
            }

            // A page with null lists adds nothing, but the offset and adapter are still updated.
            if (((CollectViewPointList)result).lists != null){
                activity.items.addAll(((CollectViewPointList)result).lists);
            }

            // the list already holds every loaded item, so its size is the next offset
            activity.offset = activity.items.size();
            // Example: offset 0 and 12 items gives offset 12. A later page of 8 gives 20.
            activity.adapter.notifyDataSetChanged();
        }

    }
}
