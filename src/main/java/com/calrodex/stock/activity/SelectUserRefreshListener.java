/*
 * Pull-to-refresh listener for SelectUserActivity. In both directions it only stops the refresh
 * indicator, so pulling never reloads anything.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SelectUserRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final SelectUserActivity activity;

    SelectUserRefreshListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        this.activity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        this.activity.finishRefresh();
    }
}
