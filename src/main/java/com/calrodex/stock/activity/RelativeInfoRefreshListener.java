package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * pageIndex is a row offset, not a page number, because the data callback adds each response's
 * item count to it. Pull down resets it to 0.
 */
class RelativeInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {

    final StockRelativeInfoActivity activity;

    RelativeInfoRefreshListener(StockRelativeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadPage(activity.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.loadPage(activity.pageIndex);
    }
}
