/*
 * Wires PointActivity's pull gestures so that pull-up asks the activity to load more score
 * history.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PointPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    final PointActivity pointActivity;

    PointPullListener(PointActivity pointActivity) {
        this.pointActivity = pointActivity;
    }

    /**
     * Pull-down has an empty body, so pulling down starts no request.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pointActivity.loadScoreHistory();
    }
}
