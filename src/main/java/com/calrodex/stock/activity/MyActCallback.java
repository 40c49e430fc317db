/*
 * Loads the user's activity list into MyActActivity. The adapter is created and attached on the
 * first result and updated afterwards. The refresh is finished after a result, a server error or a
 * network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.ActivityAdapter;
import com.calrodex.stock.bean.MyActivityList;
import com.calrodex.stock.net.ApiCallback;

class MyActCallback extends ApiCallback {
    final MyActActivity myActActivity;

    MyActCallback(MyActActivity myActActivity, Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.myActActivity = myActActivity;
    }

    @Override
    protected void onError(int error_code, String error_desc) {
        super.onError(error_code, error_desc);
        myActActivity.finishRefresh();
    }

    @Override
    public void onNetworkError() {
        myActActivity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            // Each result replaces the activities field as a whole. MyActItemClickListener indexes
            // into this field, so taps map to the most recent response.
            myActActivity.activities = (MyActivityList) obj;
            if (myActActivity.adapter == null) {
                myActActivity.adapter = new ActivityAdapter(myActActivity, myActActivity.activities);
                myActActivity.listView.setAdapter(myActActivity.adapter);
            } else {
                myActActivity.adapter.updateActivities(myActActivity.activities);
            }

            // The offset grows by the returned count. From 0, a page of 15 makes the next pull-up
            // ask from 15.
            myActActivity.offset = myActActivity.offset + myActActivity.activities.getLists().size();
        }
        myActActivity.finishRefresh();
    }
}
