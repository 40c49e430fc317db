/*
 * Pull handler for GeniusSelActivity: pulling down calls loadLists, and pulling up calls loadLists
 * while hasMore is true and otherwise calls loadMore, which moves on to further system entries.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class GeniusSelPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GeniusSelActivity activity;

    GeniusSelPullListener(GeniusSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadLists();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasMore) {
            activity.loadLists();
        } else {
            activity.loadMore();
        }
    }
}
