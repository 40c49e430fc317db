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
        }else {
            activity.loadRegions(activity.offset);
        }
        // This runs at once, even right after a request starts; the request stops the refresh
        // again when it completes.
        activity.stopRefreshing();
    }
}
