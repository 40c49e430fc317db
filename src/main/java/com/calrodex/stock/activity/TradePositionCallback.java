package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

/**
 * Picks this stock's position from the account's positions.
 */
class TradePositionCallback extends ApiCallback {
    final StockDetailActivity activity;

    TradePositionCallback(StockDetailActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            TradePosition result = (TradePosition) response;
            for (int i = 0; i < result.lists.size(); i++) {
                // Takes the first entry that matches stockCode and has a positive available
                // volume. If none matches, position and hasPosition keep their earlier values.
                if (activity.stockCode.equals(result.lists.get(i).code) && result.lists.get(i).availableVolume > 0) {
                    activity.position = result.lists.get(i);
                    activity.hasPosition = true;
                    break;
                }
            }

        }
    }

    @Override
    public void onNetworkError() {

    }
}
