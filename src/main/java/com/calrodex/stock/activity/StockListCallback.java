/*
 * Shows the stock's summary list on the detail screen. The first response creates the adapter from
 * the activity's context, name and code and attaches it to the list. Later responses only pass the
 * new summary to the existing adapter. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.CompanyDetailAdapter;
import com.calrodex.stock.bean.StockListAll;
import com.calrodex.stock.net.ApiCallback;

class StockListCallback extends ApiCallback {
    final StockDetailActivity activity;

    StockListCallback(StockDetailActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            StockListAll item = (StockListAll) response;
            // A null detailAdapter marks the first response to arrive.
            if (activity.detailAdapter == null) {
                activity.detailAdapter = new CompanyDetailAdapter(activity.context, item, activity.stockName, activity.stockCode);
                activity.listView.setAdapter(activity.detailAdapter);
            } else {
                activity.detailAdapter.setStockSummary(item);
            }
        }
    }

    @Override
    public void onNetworkError() {

    }
}
