/*
 * Connects the holdings list's refresh gestures to the fragment that owns the list. Each gesture
 * calls reload, which posts /financing/position again.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * Both gestures reload the whole holdings list.
 */
class PositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PositionFragment fragment;

    PositionRefreshListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reload();
    }
}
