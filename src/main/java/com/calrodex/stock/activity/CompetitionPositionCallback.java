/*
 * Loads position details for CompetitionCurrentPositionActivity. It binds them to the header,
 * appends their rows to trades and notifies tradeAdapter. A null reply or a network error changes
 * nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.net.ApiCallback;

class CompetitionPositionCallback extends ApiCallback {
    final CompetitionCurrentPositionActivity activity;

    CompetitionPositionCallback(CompetitionCurrentPositionActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            PositionDetails details = (PositionDetails) data;
            activity.header.bindDetails(details);
            // Appends without clearing, unlike CurrentPositionDetailsCallback, which clears trades
            // first.
            activity.trades.addAll(details.lists);
            activity.tradeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError() {
    }
}
