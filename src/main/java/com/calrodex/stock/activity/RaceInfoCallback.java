/*
 * Replaces RaceActivity's race groups with each non-null result, building a new RaceGroupAdapter2
 * and setting it on the list instead of updating the old adapter. finishRefresh runs first on a
 * result and also on a network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.RaceGroupAdapter2;
import com.calrodex.stock.bean.RaceGroup;
import com.calrodex.stock.net.ApiCallback;

class RaceInfoCallback extends ApiCallback {


    final RaceActivity raceActivity;

    RaceInfoCallback(RaceActivity raceActivity, Context context, Class c) {
        super(context, c);
        this.raceActivity = raceActivity;
    }

    @Override
    public void onResult(Object result) {
        raceActivity.finishRefresh();
        if (result != null) {
            raceActivity.raceGroup = (RaceGroup) result;

            raceActivity.adapter = new RaceGroupAdapter2(raceActivity, raceActivity.raceGroup);
            raceActivity.listView.setAdapter(raceActivity.adapter);
        }
    }

    @Override
    public void onNetworkError() {
        raceActivity.finishRefresh();
    }
}
