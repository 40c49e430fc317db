/*
 * Switches the stock detail header between two view modes as the list scrolls, comparing the
 * header view's top with a threshold stored on the activity. While the threshold is still 0, a
 * scroll event only tries to measure it. After that, each scroll sets viewMode to 1 once the
 * header top goes above the threshold and back to 0 otherwise, and calls updateHeaderStatus only
 * when the mode changes.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

    final StockDetailActivity activity;
    final View headerView;

    ScrollListener(StockDetailActivity activity,View headerView){
        this.activity=activity;
        this.headerView=headerView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerView != null) {
            // viewModeThreshold 0 means it is not measured yet. The first scroll sets it to
            // minus the background's bottom plus 10 px, so top 0 and height 300 give -310.
            if (activity.viewModeThreshold == 0) {
                // Without a background view the threshold stays 0, so every scroll retries the
                // measurement and the mode never changes.
                if (activity.background != null) {
                    activity.viewModeThreshold = -(activity.background.getTop() + activity.background.getMeasuredHeight() + 10);
                }
            } else {
                // With a threshold of -310, a header top of -320 selects mode 1 and -300 selects
                // mode 0.
                if (headerView.getTop() < activity.viewModeThreshold) {
                    if (activity.viewMode != 1) {
                        activity.viewMode = 1;
                        activity.updateHeaderStatus(activity.stockInfo);
                    }
                } else {
                    if (activity.viewMode != 0) {
                        activity.viewMode = 0;
                        activity.updateHeaderStatus(activity.stockInfo);
                    }
                }
            }
        }
    }
}
