/*
 * Pull-down reloads BillboardActivity from page 0. Pull-up fetches nothing and only ends the
 * refresh state, so this listener never loads pages beyond the first.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class BillboardRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BillboardActivity activity;
    BillboardRefreshListener(BillboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadBillboards(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.finishRefresh();
    }
}
