/*
 * Routes pull gestures on the saved-posts list to loads of 20 posts: a pull down reloads from the
 * start and replaces the list.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectWeiboFragment owner;

    PullRefreshListener2(CollectWeiboFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadWeibo(0, 20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Continues from the number already loaded; example: after 20 rows it asks for offset 20.
        owner.loadWeibo(owner.offset, 20);
    }
}
