/*
 * Maps pull gestures on MyCollectActivity to loadData. A pull down restarts at offset 0, and a
 * pull up continues from the current offset.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyCollectPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyCollectActivity activity;

    MyCollectPullListener(MyCollectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting offset to 0 first makes MyCollectCallback clear the old items when the reply
        // arrives.
        activity.offset = 0;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }
}
