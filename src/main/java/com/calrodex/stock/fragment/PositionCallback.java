/*
 * Receives the account positions for GeniusTradeFragment. Both a network error and any result end
 * the refresh. A non-null result replaces the fragment's list, hands it to the adapter and sets
 * the header's empty state from the list size.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class PositionCallback extends ApiCallback {
    final GeniusTradeFragment fragment;

    PositionCallback(GeniusTradeFragment fragment, Context context, Class dataClass) {
        super(context, dataClass);
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object result) {
        fragment.stopRefreshing();
        if(result != null){
            TradePosition position = (TradePosition) result;
            fragment.positions = position.lists;
            fragment.adapter.setItems(fragment.positions);
            fragment.header.setEmptyState(fragment.positions.isEmpty());
        }
    }
}
