/*
 * Callback for a further page of system geniuses: a non-null SystemGeniusList is appended to the
 * same adapter as the first list, and moreOffset grows by its size, kept apart from offset.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.bean.SystemGeniusList;
import com.calrodex.stock.net.ApiCallback;

class GeniusSelSystemListRequest extends ApiCallback {

    final GeniusSelActivity activity;

    GeniusSelSystemListRequest(GeniusSelActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {

        if (obj != null) {
            activity.systemGeniusList = (SystemGeniusList) obj;
            activity.adapter.addGeniuses(activity.systemGeniusList.lists);
            activity.moreOffset = activity.moreOffset + activity.systemGeniusList.lists.size();
            Log.d("cyd", "size" + activity.systemGeniusList.lists.size());
        }
        // Called for null results too, so a failed page still ends the refresh.
        activity.completeRefresh();
    }

    @Override
    public void onNetworkError() {
    }
}
