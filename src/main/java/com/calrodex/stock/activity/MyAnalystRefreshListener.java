/*
 * Drives MyAnalystActivity's paging. Pulling down resets offset to 0 and loads from the start.
 * Pulling up loads from the current offset, which MyAnalystCallback advances by each page's size.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyAnalystRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyAnalystActivity myAnalystActivity;

    MyAnalystRefreshListener(MyAnalystActivity myAnalystActivity) {
        super();
        this.myAnalystActivity = myAnalystActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        myAnalystActivity.offset = 0;
        myAnalystActivity.loadViewPoints(myAnalystActivity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        myAnalystActivity.loadViewPoints(myAnalystActivity.offset);
    }
}
