/*
 * Pull-down reloads the first 20 posts from offset 0, which replaces the list; pull-up fetches the
 * next 20 from the fragment's current offset.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class WeiboPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WeiboListFragment2 outer;

    WeiboPullRefreshListener(WeiboListFragment2 weiboListFragment2) {
        outer = weiboListFragment2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        outer.loadWeibo(0, 20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        outer.loadWeibo(outer.offset, 20);
    }
}
