/*
 * Applies a position-details reply to CapCurrentPositionActivity. The header is bound to the
 * details, the trade list is replaced with details.lists, and the adapter redraws.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.net.ApiCallback;

class PositionDetailsCallback extends ApiCallback {
    final CapCurrentPositionActivity activity;

    PositionDetailsCallback(CapCurrentPositionActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            PositionDetails details = (PositionDetails) result;
            activity.header.bindDetails(details);
            // Clearing first means a null lists empties the table rather than keeping old trades.
            // A null result leaves everything unchanged.
            activity.trades.clear();
            if (details.lists != null) {
                activity.trades.addAll(details.lists);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
