/*
 * Receives one page of fund announcements for FundDetailActivity and passes it to the shared
 * fundAdapter with its page number. It then advances the activity's announceOffset by the number
 * of items received, so the next request continues after them.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundAnnouncement;
import com.calrodex.stock.net.ApiCallback;

class FundAnnouncementCallback extends ApiCallback {
    final FundDetailActivity activity;
    final int page;
    final boolean refresh;

    FundAnnouncementCallback(FundDetailActivity activity, Context context, Class _class, int page, boolean refresh) {
        super(context, _class);
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            activity.fundAdapter.setAnnouncement((FundAnnouncement) result, page);
            if (((FundAnnouncement) result).lists != null && ((FundAnnouncement) result).lists.size() != 0) {
                // An empty or missing list leaves the offset unchanged; for example, offset 20
                // plus a page of 10 items becomes 30.
                activity.announceOffset = activity.announceOffset + ((FundAnnouncement) result).lists.size();
            }
            // Only a refresh load rebuilds the adapter items and redraws from here.
            if (refresh) {
                activity.fundAdapter.reloadItems();
                activity.fundAdapter.notifyDataSetChanged();
            }
        }
    }
}
