/*
 * Handles a trade-history reply for MyAssetsActivity with the same steps as
 * MyAssetsHistoryCallback. It stops the refresh animation, then either resets or extends the
 * history adapter depending on mode.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsHistoryRefreshCallback extends ApiCallback {
    final MyAssetsActivity activity;
    final int mode;

    MyAssetsHistoryRefreshCallback(MyAssetsActivity activity,
                                   Context context, Class clazz, int mode) {
        super(context, clazz);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onNetworkError() {
        // 停止刷新动画
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {
        // Runs before the null check, so a null result still clears the refresh state.
        activity.finishRefresh();

        if (result != null) {

            TradeHistory historyResult = (TradeHistory) result;

            // Example: mode 0 discards earlier rows, while mode 1 keeps them and adds this page's
            // rows after them.
            if (mode == 0) {
                this.activity.historyAdapter.setHistory(historyResult);
            } else {
                this.activity.historyAdapter.appendHistory(historyResult);
            }
        }
    }
}
