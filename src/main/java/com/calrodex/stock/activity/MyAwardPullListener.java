/*
 * Maps pull gestures on MyAwardActivity to loadAwards. A pull down restarts from offset 0, and a
 * pull up continues from the current offset.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyAwardPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyAwardActivity activity;
    MyAwardPullListener(MyAwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset makes MyAwardCallback clear the old awards when the reply comes in.
        activity.offset = 0;
        activity.loadAwards();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadAwards();
    }
}
