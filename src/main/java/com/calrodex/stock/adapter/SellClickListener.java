/*
 * Handles a position row's sell button. A position with no sellable shares only gets a short
 * toast; otherwise the trade screen opens with type 1 and the position item as the "position"
 * extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calrodex.stock.activity.TradeStockActivity;
import com.calrodex.stock.bean.TradePosition;

class SellClickListener implements View.OnClickListener {
    final PositionListAdapter adapter;
    final TradePosition.Item item;

    SellClickListener(PositionListAdapter positionListAdapter, TradePosition.Item item) {
        this.adapter = positionListAdapter;
        this.item = item;
    }

    public void onClick(View v) {
        // Only exactly zero blocks selling; any other value opens the trade screen.
        if (item.availableVolume == 0) {
            Toast.makeText(adapter.context, "该股票暂时不能卖出！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.context, TradeStockActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("position", item);
            adapter.context.startActivity(intent);
        }
    }
}
