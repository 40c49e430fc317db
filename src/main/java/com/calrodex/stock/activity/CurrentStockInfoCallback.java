/*
 * Applies a stock's live quote to the holding shown in CurrentPositionActivity, then rebuilds its
 * list from today's entries followed by history; network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.StockFormatUtil;

class CurrentStockInfoCallback extends ApiCallback {
    final CurrentPositionActivity activity;

    CurrentStockInfoCallback(CurrentPositionActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            StockInfo info = (StockInfo) data;
            // The rate goes through formatSignedPercent, whereas the fund path appends a percent
            // sign to formatPrice. actualDetail.holds must already be set by
            // CurrentPositionDetailCallback.
            activity.actualDetail.holds.updownrate = StockFormatUtil.formatSignedPercent(info.updownRate);
            activity.actualDetail.holds.last_price = StockFormatUtil.formatPrice(info.nowPrice);

            activity.header.bind(activity.actualDetail.holds);
            // Clearing first keeps repeated quotes from duplicating rows; today's entries precede
            // history.
            activity.items.clear();
            activity.items.addAll(activity.actualDetail.today);
            activity.items.addAll(activity.actualDetail.history);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNetworkError() {
    }
}
