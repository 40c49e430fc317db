/*
 * Pull-to-refresh handler for StockRelatedInformationActivity. Pull-down clears offset and
 * hasMore, so the data callback replaces rather than appends the next page. Pull-up loads more
 * only while the previous response reported further items.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class StockRelatedInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final StockRelatedInformationActivity activity;

    StockRelatedInfoRefreshListener(StockRelatedInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.hasMore = false;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once the last response reported no more items, pull-up only closes the footer.
        if(activity.hasMore) activity.loadData();
        else activity.finishRefresh();
    }
}
