/*
 * Passes a loaded prize summary to PriseActivity.showPrize and ignores a null result.
 * onNetworkError is overridden with an empty body, so a network failure makes no call into the
 * activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.MyPrise;
import com.calrodex.stock.net.ApiCallback;

class PriseListCallback extends ApiCallback {


    final PriseActivity priseActivity;

    PriseListCallback(PriseActivity priseActivity, Context context, Class c) {
        super(context, c);
        this.priseActivity = priseActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            priseActivity.showPrize((MyPrise) result);
        }
    }

    @Override
    public void onNetworkError() {
    }
}
