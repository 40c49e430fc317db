/*
 * Callback for one page of hot industries: a non-null result replaces (offset 0) or appends the
 * adapter's rows and moves the activity's offset on by the page size.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.IndustriesList;
import com.calrodex.stock.net.ApiCallback;

class HotIndustriesRequest extends ApiCallback {

    final HotIndustriesActivity activity;
    final int offset;

    HotIndustriesRequest(HotIndustriesActivity activity, Context context, Class classType, int offset) {
        super(context, classType);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            activity.industries = (IndustriesList) obj;

            if (offset == 0) {
                activity.adapter.setIndustries(activity.industries);
            } else {
                activity.adapter.appendIndustries(activity.industries);
            }
            activity.offset += activity.industries.lists.size();
        } else {
            // A null result turns off pull-up loading; a network error leaves it on.
            activity.listView.setPullLoadEnabled(false);
        }
        // Placed after the branches so refreshing stops for both null and non-null results.
        activity.stopRefreshing();
    }

    @Override
    public void onNetworkError() {
        activity.stopRefreshing();
    }
}
