/*
 * Turns pull gestures into loads on an ActualEntrustActivity. It shares that activity's
 * positionStr cursor and loading flag with loadData.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class ActualEntrustPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ActualEntrustActivity activity;

    ActualEntrustPullListener(ActualEntrustActivity activity){this.activity = activity;}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both fields are reset before loadData reads them. A pull up instead sets loading to true
        // and keeps the cursor.
        activity.positionStr = null;
        activity.loading = false;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loading = true;
        // With an empty or null cursor the pull up requests nothing. loading stays true
        // afterwards.
        if (!TextUtils.isEmpty(activity.positionStr))
            activity.loadData();
    }
}
