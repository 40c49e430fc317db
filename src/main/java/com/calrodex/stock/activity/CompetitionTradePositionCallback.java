/*
 * Caches the latest trade positions on CompetitionDetailActivity, feeds them to the adapter, and
 * ends the pull refresh on both reply and network failure.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class CompetitionTradePositionCallback extends ApiCallback  {
    final CompetitionDetailActivity activity;

    CompetitionTradePositionCallback(CompetitionDetailActivity activity, Context context,
                                     Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            // Cached so the tab listener can restore positions when tab 0 is selected again.
            activity.tradePosition = (TradePosition) data;
            activity.adapter.resetData(activity.currentPage, data);
        }
        // Runs for a null reply too, so the refresh indicator always stops.
        activity.onRefreshComplete();
    }

    @Override
    public void onNetworkError() {
        activity.onRefreshComplete();
    }
}
