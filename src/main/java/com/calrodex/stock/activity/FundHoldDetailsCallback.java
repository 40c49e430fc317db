/*
 * Appends a further page of holdings to the holdings list inside the activity's basicInfo and
 * advances holdOffset by the page size. It then rebuilds and redraws the adapter whatever the
 * refresh state. Loading is finished on success, network failure and server error alike.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundHoldDetails;
import com.calrodex.stock.net.ApiCallback;

class FundHoldDetailsCallback extends ApiCallback {
    final FundDetailActivity activity;

    FundHoldDetailsCallback(FundDetailActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        this.activity.finishLoading();
        if (result != null) {
            activity .holdOffset =  activity.holdOffset + ((FundHoldDetails) result).lists.size();
            // Expects basicInfo and its hold_details list to exist already from the basic-info
            // load, because they are dereferenced here without checks.
            activity.basicInfo.hold_details.lists.addAll(((FundHoldDetails) result).lists);
            activity.fundAdapter.setBasicInfo(activity.basicInfo);
            activity.fundAdapter.reloadItems();
            activity.fundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        activity.finishLoading();
    }

    @Override
    protected void onError(int e, String errorMsg) {
        super.onError(e, errorMsg);
        activity.finishLoading();
    }
}
