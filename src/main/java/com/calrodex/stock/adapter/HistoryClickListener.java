/*
 * Opens the competition history-deal screen for one trade-history item when its row is tapped,
 * passing the item's operationId as the "id" extra and starting it from the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.CompetitionHistoryDealActivity;
import com.calrodex.stock.bean.TradeHistory;

class HistoryClickListener implements View.OnClickListener {

    final TradeDetailAdapter adapter;
    final TradeHistory.Item item;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, CompetitionHistoryDealActivity.class);
        intent.putExtra("id", item.operationId);
        adapter.context.startActivity(intent);
    }

    HistoryClickListener(TradeDetailAdapter adapter, TradeHistory.Item item) {
        this.adapter = adapter;
        this.item = item;
    }
}
