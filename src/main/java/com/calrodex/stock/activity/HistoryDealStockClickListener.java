/*
 * Opens StockDetailActivity for the stock of a historic trade detail. It passes "name" and "code"
 * extras, builds the intent with the owning activity's context field, and starts it from that
 * activity.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.TradeHistoryDetail;

class HistoryDealStockClickListener implements View.OnClickListener {
    final CompetitionHistoryDealActivity.HistoryDealHeader owner;
    final TradeHistoryDetail detail;

    HistoryDealStockClickListener(CompetitionHistoryDealActivity.HistoryDealHeader owner,
                                  TradeHistoryDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // detail.stock must be non-null or the click throws a NullPointerException.
        intent.putExtra("name", detail.stock.name);
        intent.putExtra("code", detail.stock.code);
        intent.setClass(owner.activity.context, StockDetailActivity.class);
        owner.activity.startActivity(intent);
    }
}
