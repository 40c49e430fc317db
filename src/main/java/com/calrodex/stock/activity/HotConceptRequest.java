/*
 * Callback for one page of hot concepts: it stops refreshing, then replaces (offset 0) or appends
 * the adapter's rows and moves the activity's offset on by the page size.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.IndustriesList;
import com.calrodex.stock.net.ApiCallback;

class HotConceptRequest extends ApiCallback {

    final HotConceptActivity activity;
    final int offset;

    HotConceptRequest(HotConceptActivity activity, Context context, Class classType, int offset) {
        super(context, classType);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object obj) {
        activity.stopRefreshing();
        if (obj != null) {
            activity.concepts = (IndustriesList) obj;
            if (offset == 0) {
                activity.adapter.setIndustries(activity.concepts);
            } else {

                activity.adapter.appendIndustries(activity.concepts);
            }
            activity.offset += activity.concepts.lists.size();
        } else {
            // A null result turns off pull-up loading; a network error leaves it on.
            activity.listView.setPullLoadEnabled(false);
        }
    }

    @Override
    public void onNetworkError() {
        activity.stopRefreshing();
    }
}
