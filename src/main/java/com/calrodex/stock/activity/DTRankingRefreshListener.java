package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class DTRankingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final StockDTRankingActivity activity;

    DTRankingRefreshListener(StockDTRankingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Pulling down restarts at offset 0, which also makes the callback replace the list rather
        // than append to it.
        activity.offset=0;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // The callback resets offset to 0 after a short page, so pulling up at offset 0 means no
        // more pages and only closes the indicator; a sent request closes it when it completes.
        if(activity.offset!=0){
            activity.loadData();
        }else{
            activity.finishRefresh();
        }
    }
}
