/*
 * Pull listener for the favorites list. Pull down resets the offset and reloads the first page.
 * Pull up loads from the current offset, which FavoriteListCallback advances.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final FavoriteActivity activity;

    FavoriteRefreshListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reset first so the request is made at offset 0, making the callback replace the list and
        // restart the count.
        activity.offset = 0;
        activity.loadFavorites(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadFavorites(activity.offset);
    }
}
