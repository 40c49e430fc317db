/*
 * Drives ActualBarginActivity's paging. Pull-down clears the cursor and reloads from the start in
 * replace mode. Pull-up switches to append mode and fetches the next page only when a cursor
 * exists.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class ActualBarginRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ActualBarginActivity activity;

    ActualBarginRefreshListener(ActualBarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.positionStr = null;
        activity.loading = false;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loading = true;
        // With no cursor, pull-up sends no request.
        if (!TextUtils.isEmpty(activity.positionStr)){
            activity.loadData();
        }
    }
}
