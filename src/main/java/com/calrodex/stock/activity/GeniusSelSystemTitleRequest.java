/*
 * Callback for the first page of system geniuses: it inserts a Genius flagged isTitle at the head
 * of the received list and then appends the whole list to the adapter, so the marker comes before
 * the system entries.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.Genius;
import com.calrodex.stock.bean.SystemGeniusList;
import com.calrodex.stock.net.ApiCallback;

class GeniusSelSystemTitleRequest extends ApiCallback {

    final GeniusSelActivity activity;

    GeniusSelSystemTitleRequest(GeniusSelActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {

        if (obj != null) {
            Genius genius = new Genius();
            genius.isTitle = true;
            activity.systemGeniusList = (SystemGeniusList) obj;
            activity.systemGeniusList.lists.add(0, genius);
            activity.adapter.addGeniuses(activity.systemGeniusList.lists);
            // The marker is counted as well, so 10 received entries plus the title add 11 to
            // moreOffset.
            activity.moreOffset = activity.moreOffset + activity.systemGeniusList.lists.size();
        }
        // Runs even when the result is null.
        activity.completeRefresh();
    }

    @Override
    public void onNetworkError() {
    }

}
