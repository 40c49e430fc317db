/*
 * Handles a page of collected trades for MyGeniusActivity. The first reply creates the
 * IndexAdapter and later replies replace or append data by mode. The running offset advances by
 * the page size, and refreshing stops in every case except a thrown error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.IndexAdapter;
import com.calrodex.stock.bean.CollectTradeList;
import com.calrodex.stock.net.ApiCallback;

class MyGeniusCallback extends ApiCallback {

    final MyGeniusActivity activity;
    final int mode;

    MyGeniusCallback(MyGeniusActivity activity, Context context, Class clazz,int mode) {
        super(context, clazz);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onNetworkError() {
        activity.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {

        if (result != null) {
            // items is overwritten with just this page, not the full loaded list.
            activity.items = ((CollectTradeList)result).lists;

            // With no adapter yet, one is created from this page whatever the mode is.
            if (activity.adapter == null){
                activity.adapter = new IndexAdapter(activity,0,activity.items);
                activity.listView.setAdapter(this.activity.adapter);
            }else{
                // mode 0 replaces section 0's data. Any other mode appends this page to it.
                if (mode == 0)
                    activity.adapter.replaceData(0, activity.items);
                else
                    activity.adapter.appendData(0, activity.items);
            }
            // Example: offset 0 plus a 20-item page gives 20, and a second page of 20 gives 40.
            // lists must be non-null here.
            activity.offset += (activity.items.size());
        }
        activity.stopRefreshing();
    }
}
