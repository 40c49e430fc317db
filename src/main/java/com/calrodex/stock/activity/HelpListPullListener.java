/*
 * Pull handler for the help list: pulling down sets offset to 0 so HelpListRequest replaces the
 * items, and pulling up loads from the current offset so the page is appended.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HelpListPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HelpListActivity activity;

    HelpListPullListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadHelpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHelpList();
    }
}
