/*
 * Handler for FundDetailActivity. On refreshWhat messages it reloads data with true and refreshes
 * the detail header once headerView exists. Other message codes are ignored.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class FundDetailHandler extends Handler {
    final FundDetailActivity activity;

    FundDetailHandler(FundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == FundDetailActivity.refreshWhat) {
            activity.loadData(true);
            if (activity.headerView != null) {
                activity.detailHeader.refresh();
            }
        }
    }
}
