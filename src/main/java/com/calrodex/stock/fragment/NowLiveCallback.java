package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class NowLiveCallback extends ApiCallback {
    final LiveListFragment owner;
    final int page;
    NowLiveCallback(LiveListFragment owner, Context context,Class claz, int page) {
        super(context,claz);
        this.owner = owner;
        this.page = page;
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
        // page holds the user id given to loadNowLive, so the history is fetched for the same
        // user.
        owner.loadHistory(page);
    }
}
