/*
 * Connects SubNewFragment's pull gestures to paging. A pull-down resets offset and loads a first
 * page, which the callback uses to replace the rows.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SubNewRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SubNewFragment fragment;

    SubNewRefreshListener(SubNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.offset = 0;
        fragment.loadSubNews();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A non-zero offset means the last page was full, so the next page is requested.
        if (fragment.offset != 0) {
            fragment.loadSubNews();
        } else {
            // Closes the spinner when no request is sent.
            fragment.stopRefreshing();
        }
    }
}
