/*
 * Stores fetched fund info on FundDetailActivity and binds it to the screen, passing the refresh
 * flag through. The loading state ends on a result, a network error and a server error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundInfo;
import com.calrodex.stock.net.ApiCallback;

class FundInfoCallback extends ApiCallback {
    final FundDetailActivity activity;
    final boolean refresh;

    FundInfoCallback(FundDetailActivity activity, Context context, Class _class, boolean refresh) {
        super(context, _class);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            activity.fundInfo = (FundInfo) result;
            activity.bindFundInfo(activity.fundInfo, refresh);
        }
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        // super runs first, so the base callback's own handling happens before loading is
        // finished.
        activity.finishLoading();
    }

    @Override
    protected void onError(int e, String errorMsg) {
        super.onError(e, errorMsg);
        activity.finishLoading();
    }
}
