/*
 * Smoothly scrolls the given list so the item at position sits flush with the top edge, at offset
 * 0, over 300 milliseconds.
 */
package com.calrodex.stock.activity;

import android.widget.AbsListView;

class TopicDetailSmoothScrollRunnable implements Runnable {

    final TopicDetailActivity activity;
    final AbsListView view;
    final int position;

    TopicDetailSmoothScrollRunnable(TopicDetailActivity activity, AbsListView view, int pos) {
        this.activity = activity;
        this.view = view;
        this.position = pos;
    }

    @Override
    public void run() {
        view.smoothScrollToPositionFromTop(position, 0, 300);
    }
}
