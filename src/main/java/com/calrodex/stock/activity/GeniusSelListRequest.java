/*
 * Callback for a page of the genius list in GeniusSelActivity: a non-null GeniusList is appended
 * to the adapter, hasMore and offset are updated, and once the server reports no more pages the
 * system list is requested next.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GeniusList;
import com.calrodex.stock.net.ApiCallback;

class GeniusSelListRequest extends ApiCallback {

    final GeniusSelActivity activity;

    GeniusSelListRequest(GeniusSelActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {

        if (obj != null) {
            activity.geniusList = (GeniusList) obj;
            activity.adapter.addGeniuses(activity.geniusList.lists);
            activity.hasMore = activity.geniusList.more;
            // offset counts the rows received so far; a second page of 20 takes it from 20 to 40.
            activity.offset += activity.geniusList.lists.size();
            if (!activity.geniusList.more) {
                activity.loadSystemList();
            }
        }
        // Called for null results too, so a failed page still ends the refresh.
        activity.completeRefresh();
    }

    @Override
    public void onNetworkError() {
    }

}
