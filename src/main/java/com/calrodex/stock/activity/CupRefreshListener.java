/*
 * Pull listener for the cup list. Pulling down reloads all race groups. Pulling up fetches nothing
 * and only ends the refresh, so the indicator doesn't stay in its loading state.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class CupRefreshListener implements PullToRefreshBase.PullRefreshListener<PinnedSectionListView> {
    final CupPagerActivity activity;

    CupRefreshListener(CupPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        activity.loadRaceGroups();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
        activity.onRefreshComplete();
    }
}
