/*
 * Callback for one help page: it ends the refresh on either outcome, then, for a non-null
 * HelpList, clears the items when offset is 0, appends the page and advances offset.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.HelpList;
import com.calrodex.stock.net.ApiCallback;

class HelpListRequest extends ApiCallback {

    final HelpListActivity activity;

    HelpListRequest(HelpListActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.completeRefresh();
    }

    @Override
    public void onResult(Object obj) {
        activity.completeRefresh();
        if (obj != null) {
            HelpList list = (HelpList) obj;
            // Reads the activity's live offset, so after a pull-down reset a page of 15 items
            // replaces the list and sets offset to 15.
            if (activity.offset == 0) {
                activity.items.clear();
            }
            activity.items.addAll(list.getLists());
            activity.offset += list.getLists().size();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
