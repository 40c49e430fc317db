/*
 * Stores loaded cash info on MyCashActivity and pushes it to the pager adapter and updateCash. The
 * pull refresh is ended on success and on network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.CashInfoNew;
import com.calrodex.stock.net.ApiCallback;

class MyCashInfoCallback extends ApiCallback {

    final MyCashActivity activity;
    MyCashInfoCallback(MyCashActivity activity, Context context, Class clazz){
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.refreshList.onRefreshComplete();
    }


    @Override
    public void onResult(Object result) {
        // Ended before the null check, so a null reply still stops the refresh.
        activity.refreshList.onRefreshComplete();
        if (result != null) {
            // cashInfo is saved first, because the exchange click listener reads it later.
            this.activity.cashInfo = ((CashInfoNew)result);
            this.activity.pagerAdapter.setCashInfo(this.activity.cashInfo);
            activity.updateCash(activity.cashInfo);
        }

    }
}
