/*
 * Pull-to-refresh handler for StockBarFragment's list: pulling down reloads the first 20 posts
 * from offset 0, which clears the list, and pulling up appends the next 20 from the fragment's
 * current offset.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class StockBarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final StockBarFragment fragment;
    StockBarRefreshListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadWeibo(0, 20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadWeibo(fragment.offset, 20);
    }
}
