/*
 * Click handler on the trade history header that opens StockDetailActivity for the stock of the
 * detail it was built with, passing that stock's name and code as the "name" and "code" extras.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.TradeHistoryDetail;

class HistoryDealStockClickListener2 implements View.OnClickListener {

    final HistoryDealActivity.HeaderView stockClickSource;
    final TradeHistoryDetail detail;

    HistoryDealStockClickListener2(HistoryDealActivity.HeaderView stockClickSource, TradeHistoryDetail detail) {
        this.stockClickSource = stockClickSource;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("name", detail.stock.name);
        intent.putExtra("code", detail.stock.code);
        // The context and the launch both come from the header's activity, so the listener holds
        // no context of its own.
        intent.setClass(stockClickSource.activity.context, StockDetailActivity.class);
        stockClickSource.activity.startActivity(intent);
    }
}
