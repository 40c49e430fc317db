package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HotRegionPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HotRegionActivity activity;

    HotRegionPullListener(HotRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadRegions(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // HotRegionRequest sets offset to 0 after a page shorter than 20 rows, so 0 here means no
        // next page and nothing is fetched.
        if(activity.offset==0){
            // 当没有数据时，没必要再请求网络
            // Closes the footer when no request is sent; a sent request closes it when it completes.
            activity.stopRefreshing();
        }else {
            activity.loadRegions(activity.offset);
        }
    }
}
