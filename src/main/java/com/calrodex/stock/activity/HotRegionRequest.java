/*
 * Callback for one page of hot regions: onResponseComplete stops refreshing, and a non-null
 * RegionLists replaces (offset 0) or appends the adapter's items.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.RegionLists;
import com.calrodex.stock.net.ApiCallback;

class HotRegionRequest extends ApiCallback {

    final HotRegionActivity activity;
    final int offset;

    HotRegionRequest(HotRegionActivity activity, Context context, Class classType, int offset) {
        super(context, classType);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        activity.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            // Without an adapter the page is dropped and offset stays as it is.
            if (activity.adapter == null) return;
            RegionLists regionList = (RegionLists) obj;
            if (offset == 0) {
                activity.adapter.setItems(regionList.lists);

            } else {
                activity.adapter.appendItems(regionList.lists);
            }

            // A page of 20 or more moves offset on, from 0 to 20 for 20 rows; a shorter page sets
            // it back to 0, which HotRegionPullListener treats as nothing more to load.
            if (regionList.lists.size() >= 20) {
                activity.offset += regionList.lists.size();
            } else {
                activity.offset = 0;
            }
        }
    }
}
