/*
 * Callback that loads a trade history detail into HistoryDealActivity: onStart shows the progress
 * bar, and both a result and a network error hide it again. A non-null detail binds the header and
 * appends its trades to the list.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.TradeHistoryDetail;
import com.calrodex.stock.net.ApiCallback;

class HistoryDealRequest extends ApiCallback {

    final HistoryDealActivity activity;

    HistoryDealRequest(HistoryDealActivity activity, Context context, Class classType) {
        super(context, classType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            TradeHistoryDetail detail = (TradeHistoryDetail) obj;
            activity.header.bind(detail);
            // Trades are added to what is already listed, not swapped in.
            activity.trades.addAll(detail.lists);
            activity.adapter.notifyDataSetChanged();
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkError() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
