/*
 * Opens the competition detail screen for the member of one trade row, passing the member's id and
 * name as extras and starting it from the trade list adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.CompetitionDetailActivity;
import com.calrodex.stock.bean.TradeListNew;

class TradeDetailClickListener implements View.OnClickListener {
    final TradeListAdapter adapter;
    final TradeListNew.Item item;

    TradeDetailClickListener(TradeListAdapter tradeListAdapter, TradeListNew.Item item) {
        this.adapter = tradeListAdapter;
        this.item = item;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CompetitionDetailActivity.class);
        intent.putExtra("id", item.member.id);
        intent.putExtra("name", item.member.name);
        adapter.context.startActivity(intent);
    }
}
