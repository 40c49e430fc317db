/*
 * Jumps the list straight to the position captured by ListScrollStateListener, so a smooth scroll
 * ends at the exact row.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class SelectPositionRunnable implements Runnable {
    final ListScrollStateListener outer;
    final AbsListView view;

    SelectPositionRunnable(ListScrollStateListener listScrollStateListener, AbsListView absListView) {
        outer = listScrollStateListener;
        view = absListView;
    }

    @Override
    public void run() {
        view.setSelection(outer.position);
    }
}
