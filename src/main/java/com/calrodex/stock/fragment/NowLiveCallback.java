/*
 * Handles the current-live reply for LiveListFragment: it stops the refresh indicator, hands the
 * data to the adapter, then starts the history load for the same user, so history is requested
 * only after a live result arrives.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class NowLiveCallback extends ApiCallback {
    final LiveListFragment owner;
    final int userId;
    NowLiveCallback(LiveListFragment owner, Context context,Class claz, int userId) {
        super(context,claz);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onNetworkError() {
        owner.stopRefreshing();

    }

    @Override
    public void onResult(Object obj) {
        owner.stopRefreshing();
        GenusLivingNowData data = (GenusLivingNowData)obj;
        owner.adapter.setLive(data);
        owner.loadHistory(userId);
    }
}
