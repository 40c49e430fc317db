/*
 * Receives a page of popular users for PopularityActivity and merges it into the activity's shared
 * users list. The loading indicator is stopped both on a result and on an error reported through
 * onError.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.WeiboUserList;
import com.calrodex.stock.net.ApiCallback;

/**
 * Loads one page of popular users. Offset 0 replaces the list and any other offset appends to it.
 */
class PopularityPageCallback extends ApiCallback {


    final PopularityActivity popularityActivity;
    final int offset;

    PopularityPageCallback(PopularityActivity popularityActivity, Context context, Class c, int offset) {
        super(context, c);
        this.popularityActivity = popularityActivity;
        this.offset = offset;
    }

    @Override
    protected void onError(int code, String msg) {
        // The base handling runs first, then loading is stopped, so a failed page does not leave
        // the indicator running.
        super.onError(code, msg);
        popularityActivity.stopLoading();
    }

    @Override
    public void onResult(Object result) {
        // Loading stops before the null check, so a null result also ends it.
        popularityActivity.stopLoading();
        if (result != null) {
            if (offset == 0) {
                popularityActivity.users.clear();
            }
            popularityActivity.users.addAll(((WeiboUserList) result).lists);
            // The adapter is only touched when rows are held. Before each redraw the activity's
            // current user is passed to it.
            if (popularityActivity.users.size() != 0) {
                popularityActivity.adapter.setCurrentUser(popularityActivity.currentUser);
                popularityActivity.adapter.notifyDataSetChanged();
            }

        }
    }
}
