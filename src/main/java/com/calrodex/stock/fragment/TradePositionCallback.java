/*
 * Feeds a trade position response into the account fragment's position adapter, replacing the
 * positions it shows.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class TradePositionCallback extends ApiCallback {

    final AccountFragment fragment;

    TradePositionCallback(final AccountFragment fragment,
                          final Context context,
                          final Class aClass) {
        super(context, aClass);
        this.fragment = fragment;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(final Object object) {
        if (object != null) {
            TradePosition position = (TradePosition) object;
            fragment.positionAdapter.replacePositions(position);
        }
    }

}
