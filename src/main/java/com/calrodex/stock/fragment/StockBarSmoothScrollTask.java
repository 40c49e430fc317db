/*
 * Posted by StockBarFragment.scrollToPosition, it animates the list until the target position sits
 * at the top edge with offset 0; StockBarScrollRestoreListener reacts when that scroll stops.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class StockBarSmoothScrollTask implements Runnable {
    final StockBarFragment fragment;
    final int position;
    final AbsListView view;

    StockBarSmoothScrollTask(StockBarFragment stockBar, AbsListView targetView, int targetPosition) {
        this.fragment = stockBar;
        this.view = targetView;
        this.position = targetPosition;
    }

    @Override
    public void run() {
        view.smoothScrollToPositionFromTop(position, 0);
    }
}
