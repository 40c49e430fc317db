/*
 * Maps the weibo list's gestures to loads of 20 items. Pull-down starts over at offset 0, which
 * makes the callback clear items first. Pull-up continues from the fragment's current offset.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class WeiboRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final WeiboListFragment owner;

    WeiboRefreshListener(final WeiboListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        owner.loadWeibos(0, 20);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        owner.loadWeibos(owner.offset, 20);
    }

}
