/*
 * Opens HistoryDealActivity for one finished deal when its row is clicked. It passes the deal's
 * operationId as "id" and the adapter's uid as "uid", and it starts the activity from the
 * adapter's Context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.bean.TradeHistory;

class HistoryItemClickListener2 implements View.OnClickListener {

    final DealHistoryAdapter adapter;
    final TradeHistory.Item item;

    HistoryItemClickListener2(DealHistoryAdapter adapter, TradeHistory.Item item) {
        this.adapter = adapter;
        this.item = item;

    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, HistoryDealActivity.class);
        intent.putExtra("id", item.operationId);
        intent.putExtra("uid", adapter.uid);
        adapter.context.startActivity(intent);
    }
}
