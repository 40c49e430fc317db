/*
 * Pull handler for the benefit history: pulling down sets offset to 0 and loads the first page,
 * and pulling up loads from the activity's offset, which HistoryBenefitRequest moves on after each
 * page.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HistoryBenefitPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HistoryBenefitActivity activity;

    HistoryBenefitPullListener(HistoryBenefitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadRaces(activity.offset);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.loadRaces(activity.offset);
    }
}
