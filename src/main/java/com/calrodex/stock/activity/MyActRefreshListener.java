/*
 * Drives MyActActivity's paging. Pulling down resets offset to 0 and loads from the start. Pulling
 * up loads from the current offset, which MyActCallback advances by each response's size.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyActRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyActActivity myActActivity;

    MyActRefreshListener(MyActActivity myActActivity) {
        super();
        this.myActActivity = myActActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        myActActivity.offset = 0;
        myActActivity.loadActivities(myActActivity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        myActActivity.loadActivities(myActActivity.offset);
    }
}
