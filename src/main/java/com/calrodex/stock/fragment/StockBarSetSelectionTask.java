/*
 * Posted by StockBarScrollRestoreListener once scrolling stops; it jumps the list to the
 * listener's saved position with setSelection, without animation.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class StockBarSetSelectionTask implements Runnable{

    final AbsListView view;
    final StockBarScrollRestoreListener owner;
    StockBarSetSelectionTask(StockBarScrollRestoreListener scrollRestoreListener,AbsListView targetView){
        this.owner = scrollRestoreListener;
        this.view = targetView;
    }

    @Override
    public void run() {
        view.setSelection(owner.position);
    }
}
