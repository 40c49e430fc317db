package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * offset counts rows, not pages: the data callback adds each response's item count to it. Pull
 * down resets it to 0.
 */
class RelativeInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {

    final StockRelativeInfoActivity activity;

    RelativeInfoRefreshListener(StockRelativeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.offset = 0;
        activity.loadPage(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.loadPage(activity.offset);
    }
}
