/*
 * Applies a loaded page of trade history to the MyAssetsActivity history adapter. The refresh
 * animation is ended on both success and network error.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsHistoryCallback extends ApiCallback {

    final MyAssetsActivity activity;
    final int mode;

    MyAssetsHistoryCallback(MyAssetsActivity activity,
                            Context context, Class clazz, int mode){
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
        // Ends the refresh first, so the pull indicator stops even when result is null.
        activity.finishRefresh();

        if (result != null) {

            TradeHistory historyResult = (TradeHistory) result;

            // mode 0 replaces the adapter's history with this page. Any other value appends the
            // page after what is already loaded.
            if (mode == 0) {
                this.activity.historyAdapter.setHistory(historyResult);
            } else {
                this.activity.historyAdapter.appendHistory(historyResult);
            }
        }
    }
}
