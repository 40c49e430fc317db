/*
 * Pull-to-refresh listener for SelectCommunityActivity: pulling down reloads the communities, and
 * pulling up only ends the refresh.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class SelectCommunityRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final SelectCommunityActivity activity;

    SelectCommunityRefreshListener(SelectCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        this.activity.loadCommunities();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // There is nothing to load from the bottom, so the indicator is simply stopped.
        this.activity.finishRefresh();
    }
}
