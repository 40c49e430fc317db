/*
 * Callback that puts one page of race groups into HistoryBenefitActivity: it stops refreshing,
 * then a first page (offset 0) creates and attaches the adapter on first use or replaces its
 * races, and any later page is appended.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.RaceGroupAdapter;
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.net.ApiCallback;

/**
 * Handles one page of races, requested from offset.
 */
class HistoryBenefitRequest extends ApiCallback {

    final HistoryBenefitActivity activity;
    /**
     * Fixed when the request is built; it decides replace or append, apart from the activity's
     * running offset.
     */
    final int offset;

    HistoryBenefitRequest(HistoryBenefitActivity activity, Context context, Class classType, int offset) {
        super(context, classType);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object obj) {
        activity.stopRefreshing();
        if (obj != null) {
            MoreRaceGroup moreRaceList = (MoreRaceGroup) obj;
            if (offset == 0) {
                if (activity.adapter == null) {
                    activity.adapter = new RaceGroupAdapter(activity, moreRaceList);
                    activity.refreshListView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.replaceRaces(moreRaceList);
                }
            } else {
                // A later page relies on the adapter made by an earlier offset-0 load.
                activity.adapter.appendRaces(moreRaceList);
            }
            // A first page of 10 groups moves the running offset from 0 to 10.
            activity.offset += moreRaceList.getLists().size();
        }
    }

    @Override
    public void onNetworkError() {
        activity.stopRefreshing();
    }
}
