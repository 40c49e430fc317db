/*
 * Pull handler for analyst viewpoints: pulling down loads from (0, 0), and pulling up loads after
 * the lastId and lastDate that IndexNewAnalystRequest records from each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IndexNewAnalystPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final IndexNewAnalystActivity activity;

    IndexNewAnalystPullListener(IndexNewAnalystActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadViewPoints(0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadViewPoints(activity.lastId, activity.lastDate);
    }
}
