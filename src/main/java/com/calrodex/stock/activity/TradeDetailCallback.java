/*
 * Applies one page of trade history to the detail screen. Offset 0 replaces the stored history and
 * resets the adapter; any other offset appends the page's lists and adds the page to the adapter.
 * finishRefresh runs after every result and every network error, so the pull state always ends.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.net.ApiCallback;

class TradeDetailCallback extends ApiCallback {
    final int offset;
    final TradeDetailActivityNew tradeDetailActivity;

    TradeDetailCallback(TradeDetailActivityNew tradeDetailActivityNew, Context context, Class dataClass, int offset) {
        super(context, dataClass);
        this.tradeDetailActivity = tradeDetailActivityNew;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        this.tradeDetailActivity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // TradeDetailRefreshListener passes 0 on pull-down and the adapter's count on pull-up.
            // Appending needs an earlier offset-0 page already stored in tradeHistory.
            if (this.offset == 0) {
                this.tradeDetailActivity.tradeHistory = ((TradeHistory) result);
                this.tradeDetailActivity.tradeAdapter.resetData(tradeDetailActivity.mode, result);
            } else {
                this.tradeDetailActivity.tradeHistory.lists.addAll(((TradeHistory) result).lists);
                this.tradeDetailActivity.tradeAdapter.setData(tradeDetailActivity.mode, result);
            }
        }
        // This also runs for a null result, so the refresh state is cleared even when nothing
        // changed.
        this.tradeDetailActivity.finishRefresh();
    }
}
