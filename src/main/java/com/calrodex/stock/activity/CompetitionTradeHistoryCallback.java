package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.net.ApiCallback;

class CompetitionTradeHistoryCallback extends ApiCallback{
    final CompetitionDetailActivity activity;
    final int offset;

    CompetitionTradeHistoryCallback(CompetitionDetailActivity activity, Context context,
                                    Class<?> cls,
                                    int offset) {
        super(context, cls);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            // offset 0 replaces the cached history. Any other value appends to it, so
            // tradeHistory must already be set by an earlier load.
            if (offset == 0) {
                activity.tradeHistory = (TradeHistory) data;
                // The adapter shows it only on the history page; the positions page keeps its rows.
                if (activity.currentPage == 2)
                    activity.adapter.resetData(activity.currentPage, data);
            } else {
                activity.tradeHistory.lists.addAll(((TradeHistory) data).lists);
                // The adapter receives only the new page, while the cache holds the full list.
                activity.adapter.setData(activity.currentPage, data);
            }
        }
        activity.onRefreshComplete();
    }

    @Override
    public void onNetworkError() {
        activity.onRefreshComplete();
    }
}
