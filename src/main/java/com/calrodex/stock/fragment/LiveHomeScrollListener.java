/*
 * Tracks during scrolling whether the feed list is near its top, asking the listener to refresh
 * while it is and dropping the adapter's living notice once it is not.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class LiveHomeScrollListener implements AbsListView.OnScrollListener
{
    final LiveHomeFragment fragment;

    LiveHomeScrollListener(LiveHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount)
    {
        // Near the top means the first visible index is no more than the number of visible rows;
        // for example, 8 rows visible with first index 5 gives 5 <= 8, so it counts as at top.
        this.fragment.atTop = firstVisibleItem <= visibleItemCount;
        if (this.fragment.atTop && this.fragment.listener != null) {
            this.fragment.listener.onRefresh();
        }
        if (this.fragment.adapter != null && !this.fragment.atTop) {
            this.fragment.adapter.removeLivingNotice();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
