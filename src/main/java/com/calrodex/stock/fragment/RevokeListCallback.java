/*
 * Loads the list of revocable entrusts for TradeCancelFragment. The refresh indicator is stopped
 * on a network error, on response completion and on a result. A non-null result replaces the
 * adapter's items with the received lists. That step is skipped while the adapter is not yet
 * built.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TradeEntrust;
import com.calrodex.stock.net.ApiCallback;

class RevokeListCallback extends ApiCallback {
    final TradeCancelFragment tradeFragment;

    RevokeListCallback(TradeCancelFragment tradeFragment, Context context, Class dataType) {
        super(context, dataType);
        this.tradeFragment = tradeFragment;
    }

    @Override
    public void onNetworkError() {
        tradeFragment.stopRefreshing();
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        tradeFragment.stopRefreshing();
    }

    @Override
    public void onResult(Object data) {
        tradeFragment.stopRefreshing();
        if (data != null) {
            TradeEntrust entrust = (TradeEntrust) data;
            if (tradeFragment.adapter != null) {
                tradeFragment.adapter.setItems(entrust.lists);
            }
        }
    }
}
