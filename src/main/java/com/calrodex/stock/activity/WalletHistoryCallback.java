/*
 * Adds each wallet history reply to WalletHistoryActivity's adapter and keeps its next_date as the
 * activity's nextDate. The refresh indicator is finished first, whether the outcome is a result,
 * an error or a failure.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.bean.WalletHistory;
import com.calrodex.stock.net.ApiCallback;

/**
 * Adds one page of the wallet history. next_date is the date the following page is asked for;
 * without one there is nothing more to load.
 */
class WalletHistoryCallback extends ApiCallback {
    final WalletHistoryActivity activity;

    WalletHistoryCallback(WalletHistoryActivity activity, Context context) {
        super(context, WalletHistory.class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.finishRefresh();
        WalletHistory history = (WalletHistory) result;
        if (history != null) {
            activity.historyAdapter.addHistory(history);
            // A null history leaves nextDate unchanged.
            activity.nextDate = history.getNext_date();
        }
        // Pull-to-load is switched off once nextDate is null or empty, and nothing here switches
        // it back on.
        if (activity.nextDate == null || TextUtils.isEmpty(activity.nextDate)) {
            activity.refreshList.setPullLoadEnabled(false);
        }
        // The tip shows only when the adapter holds no rows after this page, for example when the
        // first reply is null.
        activity.tipView.setVisibility(activity.historyAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onError(int code, String msg) {
        activity.finishRefresh();
        super.onError(code, msg);
    }

    @Override
    protected void onFailure() {
        activity.finishRefresh();
    }
}
