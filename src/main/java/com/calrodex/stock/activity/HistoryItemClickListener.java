/*
 * Opens HistoryDealActivity for a tapped row of the trade history list. The row's operation id is
 * passed as the screen's only extra.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.TradeHistory;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{

    final MyAssetsActivity activity;

    HistoryItemClickListener(MyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, HistoryDealActivity.class);
        // The cast needs TradeHistory.Item entries in the adapter.
        TradeHistory.Item item = (TradeHistory.Item)parent.getAdapter().getItem(position);
        // The operationId is the value stored under "id", not the row position or the id
        // parameter.
        intent.putExtra("id", item.operationId);
        activity.startActivity(intent);
    }


}
