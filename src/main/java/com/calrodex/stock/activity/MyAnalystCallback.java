/*
 * Loads collected viewpoints into MyAnalystActivity. It stores the returned list, creates or feeds
 * the IndexAdapter, advances the offset and finishes the refresh. The refresh is also finished on
 * a network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.IndexAdapter;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiCallback;

class MyAnalystCallback extends ApiCallback {
    final MyAnalystActivity myAnalystActivity;
    final int loadMode;

    MyAnalystCallback(MyAnalystActivity myAnalystActivity, Context context, Class<?> dataClass, int loadMode) {
        super(context, dataClass);
        this.myAnalystActivity = myAnalystActivity;
        this.loadMode = loadMode;
    }

    @Override
    public void onNetworkError() {
        myAnalystActivity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            myAnalystActivity.viewPoints = ((CollectViewPointList) obj).lists;
            // The first result creates the adapter whatever the mode. Later results replace the
            // data in mode 0 and append in any other mode, always with 1 as the first argument.
            if (myAnalystActivity.adapter == null) {
                myAnalystActivity.adapter = new IndexAdapter(myAnalystActivity, 1, myAnalystActivity.viewPoints);
                myAnalystActivity.listView.setAdapter(myAnalystActivity.adapter);
            } else {
                if (loadMode == 0) {
                    myAnalystActivity.adapter.replaceData(1, myAnalystActivity.viewPoints);
                } else {
                    myAnalystActivity.adapter.appendData(1, myAnalystActivity.viewPoints);
                }
            }

            // The offset grows by the returned count. After a reset to 0, two pages of 10 leave it
            // at 20.
            myAnalystActivity.offset = myAnalystActivity.offset + myAnalystActivity.viewPoints.size();
        }

        myAnalystActivity.finishRefresh();
    }
}
