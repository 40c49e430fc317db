/*
 * Drives MoreRaceActivity's paging. Pulling down resets offset to 0 and loads from the start.
 * Pulling up loads from the current offset, which MoreRaceCallback advances by each page's size.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MoreRaceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MoreRaceActivity moreRaceActivity;

    MoreRaceRefreshListener(MoreRaceActivity moreRaceActivity) {
        super();
        this.moreRaceActivity = moreRaceActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        moreRaceActivity.offset = 0;
        moreRaceActivity.loadGroups(moreRaceActivity.offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        moreRaceActivity.loadGroups(moreRaceActivity.offset);
    }
}
