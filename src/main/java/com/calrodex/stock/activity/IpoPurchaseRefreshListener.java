/*
 * On pull-down, the purchase list calls refreshData and then finishRefresh at once, without
 * waiting for the response; pull-up is ignored.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IpoPurchaseRefreshListener implements PullToRefreshBase.PullRefreshListener<PinnedSectionListView> {
    final StockIPOPurchaseActivity activity;

    IpoPurchaseRefreshListener(StockIPOPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        activity.refreshData();
        activity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {

    }
}
