/*
 * Binds position details to CurrentPositionActivity's header and replaces its trades with the
 * reply's rows. A null reply or a network error leaves the screen as it was.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.net.ApiCallback;

class CurrentPositionDetailsCallback extends ApiCallback {
    final CurrentPositionActivity activity;

    CurrentPositionDetailsCallback(CurrentPositionActivity activity, Context context,
                                   Class<?> cls) {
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
            activity.header.bind(details);
            // Cleared before adding, so a reload replaces rows instead of duplicating them.
            activity.trades.clear();
            activity.trades.addAll(details.lists);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError() {
    }
}
