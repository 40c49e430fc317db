/*
 * Scroll listener for the topic detail list. Every scroll event goes to onListScrolled, and when
 * scrolling stops with the last row visible, 20 more comments are requested starting at
 * loadedCount.
 */
package com.calrodex.stock.activity;

import android.widget.AbsListView;

class TopicDetailLoadMoreListener implements AbsListView.OnScrollListener {

    final TopicDetailActivity activity;

    TopicDetailLoadMoreListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onListScrolled();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The last position is count minus one. For example, with 30 rows the last row is
                // at position 29.
                if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1) {
                    activity.loadComments(activity.loadedCount, 20);
                }
                break;
        }
    }
}
