/*
 * Appends a fetched page of date-grouped viewpoints to HomeFragment's list and records a paging
 * cursor from the last entry.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.net.ApiCallback;

class ViewPointCallback extends ApiCallback {
    final HomeFragment home;

    ViewPointCallback(HomeFragment home, Context context, Class cls) {
        super(context, cls);
        this.home = home;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            ViewPointList viewList = (ViewPointList) obj;
            home.viewPointItems.addAll(viewList.lists);
            if (viewList.lists.size() > 0) {
                ViewPointList.ViewPointItem item = viewList.lists.get(viewList.lists.size() - 1);
                // The cursor comes from the last viewpoint of the last group. For example, groups
                // A with 3 items and B with 2 items give B's second viewpoint id and B's date. An
                // empty page leaves the cursor unchanged.
                home.lastViewPointId = item.lists.get(item.lists.size() - 1).viewpoint.id;
                home.lastViewPointDate = item.date;
            }
        }
    }

    @Override
    public void onNetworkError() {

    }
}
