/*
 * Drives PopularityActivity's pull gestures. Pull-down reloads users from offset 0, and pull-up
 * only stops the loading indicator without asking for another page.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PopularityPullListener implements PullToRefreshBase.OnRefreshListener {

    final PopularityActivity popularityActivity;

    PopularityPullListener(PopularityActivity popularityActivity) {
        this.popularityActivity = popularityActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        popularityActivity.loadUsers(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        popularityActivity.stopLoading();
    }

}
