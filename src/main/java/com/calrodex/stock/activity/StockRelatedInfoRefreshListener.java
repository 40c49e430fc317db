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
        // Clearing hasMore makes the data callback replace the adapter contents rather than append
        // to them.
        activity.offset = 0;
        activity.hasMore = false;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up does nothing once the last response reported no more items.
        if(activity.hasMore) activity.loadData();
    }
}
