/*
 * Temporary scroll listener used during a programmatic scroll. Once the list settles, it restores
 * the fragment's load-more listener and snaps the list to the target row.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.widget.AbsListView;

class ListScrollStateListener implements AbsListView.OnScrollListener {
    final WeiboListFragment2 outer;
    final int position;

    ListScrollStateListener(WeiboListFragment2 weiboListFragment2, int position) {
        outer = weiboListFragment2;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            view.setOnScrollListener(outer.scrollListener);
            // Posting delays setSelection until after the current scroll-state callback returns.
            new Handler().post(new SelectPositionRunnable(this, view));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
