/*
 * Maps pull gestures on MyGeniusActivity to loadTrades. A pull down starts at 0, and a pull up
 * starts from the offset the callback has accumulated.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyGeniusPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyGeniusActivity activity;

    MyGeniusPullListener(MyGeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset lets MyGeniusCallback count up again from 0 as pages arrive.
        activity.offset = 0;
        activity.loadTrades(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTrades(activity.offset);
    }
}
