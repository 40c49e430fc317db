/*
 * Maps pull gestures on the subscription list to paging. A pull-down resets offset for a fresh
 * first page. A pull-up requests the next 20 rows from the offset left by the last full page.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SubscribeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SubscribeOrderFragment fragment;

    SubscribeRefreshListener(SubscribeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.offset = 0;
        fragment.loadOrders(0, false);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadOrders(0, false);
    }
}
