/*
 * Controls paging of transfer history with a cursor kept on the activity in positionStr.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TransferHisRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TransferHisActivity transferHisActivity;

    TransferHisRefreshListener(TransferHisActivity transferHisActivity) {
        this.transferHisActivity = transferHisActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down clears the saved cursor before loading.
        this.transferHisActivity.positionStr = null;
        this.transferHisActivity.loadHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The loading flag is set even when nothing more exists. With no cursor, no request is
        // made and onLoadFinished is called directly to end the pull-up state.
        this.transferHisActivity.loading = true;
        if (!TextUtils.isEmpty(this.transferHisActivity.positionStr)) {
            this.transferHisActivity.loadHistory();
        } else {
            this.transferHisActivity.onLoadFinished();
        }
    }
}
