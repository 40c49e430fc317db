/*
 * Receives the five-day chart data for KlineFivedaysFragment. The loading bar is hidden on a
 * result, a network error and a server error alike, and only a non-null result reaches showData.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.KlineFivedaysList;
import com.calrodex.stock.net.ApiCallback;

class FivedaysCallback extends ApiCallback {
    final KlineFivedaysFragment owner;

    FivedaysCallback(KlineFivedaysFragment fragment, Context context, Class cls) {
        super(context, cls);
        owner = fragment;
    }

    @Override
    public void onResult(Object result) {
        this.owner.loadingBar.setVisibility(View.GONE);
        // A null result leaves the charts as they were.
        if (result != null) {
            owner.showData((KlineFivedaysList) result);
        }
    }

    @Override
    public void onNetworkError() {
        this.owner.loadingBar.setVisibility(View.GONE);
    }

    @Override
    protected void onError(int code, String error) {
        this.owner.loadingBar.setVisibility(View.GONE);
    }
}
