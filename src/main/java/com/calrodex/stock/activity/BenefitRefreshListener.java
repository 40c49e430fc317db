/*
 * Maps pull gestures on BenefitActivity's list to loadPersons offsets: pull-down starts again at
 * 0, and pull-up continues from reloadCount, so with 20 rows loaded it passes 20.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class BenefitRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BenefitActivity activity;

    BenefitRefreshListener(BenefitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        activity.loadPersons(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        activity.loadPersons(activity.reloadCount);
    }
}
