/*
 * One-shot listener that finishes a scroll to a target row. When the list becomes idle, it
 * restores the activity's usual scrollListener and then posts setSelection(position) so the list
 * lands exactly on that row.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.widget.AbsListView;

class TopicDetailScrollListener implements  AbsListView.OnScrollListener {

    final TopicDetailActivity activity;
    final  int position;

    TopicDetailScrollListener(TopicDetailActivity activity, int pos) {
        this.activity = activity;
        position = pos;
    }

    @Override
    public void onScrollStateChanged( final AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The usual listener is restored first, so later scrolls no longer trigger this jump.
            view.setOnScrollListener(activity.scrollListener);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view.setSelection(position);
                }
            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
