/*
 * Shows the point score in PriseActivity's text view, with a fixed unit suffix appended after the
 * number. A null result leaves the text unchanged, and network errors are absorbed by an empty
 * override.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PointHistory;
import com.calrodex.stock.net.ApiCallback;

class PriseScoreCallback extends ApiCallback {


    final PriseActivity priseActivity;

    PriseScoreCallback(PriseActivity priseActivity, Context context, Class c) {
        super(context, c);
        this.priseActivity = priseActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            PointHistory pointInfo = (PointHistory) result;
            priseActivity.pointText.setText(pointInfo.score + "牛币");
        }
    }

    @Override
    public void onNetworkError() {
    }
}
