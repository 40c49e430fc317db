/*
 * Loads the next page of posts when the list stops scrolling with its last row visible.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
    final WeiboListFragment2 outer;

    LoadMoreScrollListener2(WeiboListFragment2 weiboListFragment2) {
        outer = weiboListFragment2;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Example: with 20 rows the last index is 19. If row 19 is visible when scrolling
                // goes idle, 20 more posts are requested from the current offset.
                if (outer.listView.getLastVisiblePosition() == outer.listView.getCount() - 1) {
                    outer.loadWeibo(outer.offset, 20);
                }
                break;
            default:
                break;
        }
    }
}
