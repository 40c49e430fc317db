/*
 * Drives paging of the match list from pull gestures: pulling down clears the cursor and loads the
 * first page, and pulling up loads more only while a cursor remains.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IpoMatchRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final StockIPOMatchActivity activity;

    IpoMatchRefreshListener(StockIPOMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        // Clearing the cursor first makes IpoMatchCallback replace the list instead of appending
        // to it.
        activity.positionStr = "";
        activity.loadMatchInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        if (!TextUtils.isEmpty(activity.positionStr)) {
            activity.loadMatchInfo();
        }
    }
}
