/*
 * Temporary scroll listener that StockBarFragment.scrollToPosition installs while a smooth scroll
 * runs; it keeps the target position and waits for scrolling to stop.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.widget.AbsListView;

class StockBarScrollRestoreListener implements AbsListView.OnScrollListener {

    final StockBarFragment fragment;
    final int position;
    StockBarScrollRestoreListener(StockBarFragment stockBar,int targetPosition){
        this.fragment = stockBar;
        this.position = targetPosition;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {

            case SCROLL_STATE_IDLE:
                // When idle, it hands the list back to the fragment's load-more listener and posts
                // setSelection(position) so the list lands exactly on the target row.
                view.setOnScrollListener(fragment.scrollListener);
                new Handler().post(new StockBarSetSelectionTask(this,view));
                break;
            default:
                break;
        }
    }
}
