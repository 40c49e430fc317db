/*
 * Pages the query list from pull gestures. Pulling down clears the cursor, requests the first page
 * and ends the refresh indicator at once; pulling up requests more only while a cursor is present.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IpoQueryRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final StockIPOQuerySuccessActivity activity;

    IpoQueryRefreshListener(StockIPOQuerySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        // Clearing the cursor first makes IpoQueryCallback replace the list instead of appending
        // to it.
        activity.positionStr = "";
        activity.queryLuckyList();
        activity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        if (!TextUtils.isEmpty(activity.positionStr)) {
            activity.queryLuckyList();
        }
    }
}
