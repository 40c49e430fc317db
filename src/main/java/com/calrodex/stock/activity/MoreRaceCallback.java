/*
 * Loads race groups into MoreRaceActivity's list. Mode 0 replaces the data, creating and attaching
 * the adapter on first use; any other mode appends. Refreshing stops on both results and network
 * errors.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.MoreRaceAdapter;
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.net.ApiCallback;

class MoreRaceCallback extends ApiCallback {
    final MoreRaceActivity moreRaceActivity;
    final int loadMode;

    MoreRaceCallback(MoreRaceActivity moreRaceActivity, Context context, Class<?> dataClass, int loadMode) {
        super(context, dataClass);
        this.moreRaceActivity = moreRaceActivity;
        this.loadMode = loadMode;
    }

    @Override
    public void onNetworkError() {
        moreRaceActivity.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {
        moreRaceActivity.stopRefreshing();
        if (obj != null) {
            MoreRaceGroup chandirs = (MoreRaceGroup) obj;
            if (loadMode == 0) {
                if (moreRaceActivity.adapter == null) {
                    moreRaceActivity.adapter = new MoreRaceAdapter(moreRaceActivity, chandirs);
                    moreRaceActivity.listView.setAdapter(moreRaceActivity.adapter);
                } else {
                    moreRaceActivity.adapter.replaceRaces(chandirs);
                }
            } else {
                // Appending needs the adapter to exist already, so a mode-0 load must have come
                // first.
                moreRaceActivity.adapter.appendRaces(chandirs);
            }

            // The offset grows by the number of races returned. After a reset to 0 and a first
            // page of 20, the next pull-up asks from 20.
            moreRaceActivity.offset = moreRaceActivity.offset + chandirs.getLists().size();
        }
    }
}
