/*
 * Pull handler for hot concepts: pulling down sets offset to 0 and loads the first page, and
 * pulling up loads from the offset that HotConceptRequest moves on after each page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HotConceptPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HotConceptActivity activity;

    HotConceptPullListener(HotConceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadConcepts(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadConcepts(activity.offset);
    }
}
