/*
 * Maps pull gestures on the competition detail list to loadTaMergeInfo for the current page. Pull
 * down reloads from offset 0; pull up continues from the adapter's count minus one.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class CompetitionDetailRefreshListener implements PullToRefreshBase.PullRefreshListener<PinnedSectionListView> {
    final CompetitionDetailActivity activity;

    CompetitionDetailRefreshListener(CompetitionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        activity.loadTaMergeInfo(activity.currentPage, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        // Example: an adapter reporting 21 items gives offset 20.
        int offset = activity.adapter.getCount() - 1;
        activity.loadTaMergeInfo(activity.currentPage, offset);
    }
}
