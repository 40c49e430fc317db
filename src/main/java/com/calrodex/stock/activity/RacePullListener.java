/*
 * Connects RaceActivity's pull gestures. Pull-down reloads the race groups through loadRaceGroups,
 * and pull-up has an empty handler that requests nothing.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RacePullListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {


    final RaceActivity raceActivity;

    RacePullListener(RaceActivity raceActivity) {
        this.raceActivity = raceActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        raceActivity.loadRaceGroups();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {

    }
}
