/*
 * Handles the trade-history reply for CapDealActivity. The parsed detail fills the header,
 * replaces the activity's trade list and refreshes its adapter. The progress bar is hidden once
 * the response completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.CapTradeHistoryDetail;
import com.calrodex.stock.net.ApiCallback;

class TradeHistoryCallback extends ApiCallback {
    final CapDealActivity activity;

    TradeHistoryCallback(CapDealActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            CapTradeHistoryDetail detail = (CapTradeHistoryDetail) result;
            activity.header.bindDetail(detail);
            // Clearing first replaces the old rows instead of appending to them, so a detail whose
            // lists is null leaves the list empty.
            activity.trades.clear();
            if (detail.lists != null) {
                activity.trades.addAll(detail.lists);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResponseComplete() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
