/*
 * Loads race groups for CupPagerActivity. The refresh indicator stops first. A non-null reply then
 * builds a new RaceNewAdapter and sets it on the list, so each reload replaces the whole adapter.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.RaceNewAdapter;
import com.calrodex.stock.bean.RaceGroupNew;
import com.calrodex.stock.net.ApiCallback;

class CupRaceGroupCallback extends ApiCallback {
    final CupPagerActivity activity;

    CupRaceGroupCallback(CupPagerActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // Called before the null check so the refresh ends whatever the reply holds.
        activity.onRefreshComplete();

        if (data != null) {
            RaceGroupNew rgn = (RaceGroupNew) data;
            activity.raceAdapter = new RaceNewAdapter(activity, rgn);
            activity.listView.setAdapter(activity.raceAdapter);
        }
    }

    @Override
    public void onNetworkError() {
        activity.onRefreshComplete();
    }
}
