/*
 * Animates the list so the given position lands with its top at offset 0;
 * WeiboListFragment2.scrollToPosition posts it to a Handler.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class SmoothScrollRunnable2 implements Runnable {
    final WeiboListFragment2 outer;
    final AbsListView view;
    final int position;

    SmoothScrollRunnable2(WeiboListFragment2 weiboListFragment2, AbsListView absListView, int position) {
        outer = weiboListFragment2;
        view = absListView;
        this.position = position;
    }

    @Override
    public void run() {
        view.smoothScrollToPositionFromTop(position, 0);
    }
}
