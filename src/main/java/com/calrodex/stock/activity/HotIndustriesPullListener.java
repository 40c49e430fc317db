/*
 * Pull handler for hot industries: pulling down sets offset to 0 and loads the first page, and
 * pulling up loads from the offset that HotIndustriesRequest moves on after each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HotIndustriesPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HotIndustriesActivity activity;

    HotIndustriesPullListener(HotIndustriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadIndustries(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadIndustries(activity.offset);
    }
}
