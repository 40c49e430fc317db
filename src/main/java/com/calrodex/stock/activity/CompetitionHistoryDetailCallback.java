/*
 * Loads one historic trade's detail for CompetitionHistoryDealActivity. The progress bar shows
 * from onStart until a reply or network error hides it. A non-null reply binds the header and
 * appends the trade rows.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.TradeHistoryDetail;
import com.calrodex.stock.net.ApiCallback;

class CompetitionHistoryDetailCallback extends ApiCallback {
    final CompetitionHistoryDealActivity activity;

    CompetitionHistoryDetailCallback(CompetitionHistoryDealActivity activity, Context context,
                                     Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            TradeHistoryDetail detail = (TradeHistoryDetail) data;
            activity.header.bindDetail(detail);
            // trades is appended to without being cleared first.
            activity.trades.addAll(detail.lists);
            activity.adapter.notifyDataSetChanged();
        }
        // Hidden for null and non-null replies alike.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkError() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
