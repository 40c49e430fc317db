/*
 * Opens the competition current-position screen for one held position when its row is tapped; the
 * item's id travels as the "id" extra and the adapter's context starts the activity.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.CompetitionCurrentPositionActivity;
import com.calrodex.stock.bean.TradePosition;

class PositionClickListener2 implements View.OnClickListener {

    final TradeDetailAdapter adapter;
    final TradePosition.Item item;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, CompetitionCurrentPositionActivity.class);
        intent.putExtra("id", item.id);
        adapter.context.startActivity(intent);
    }

    PositionClickListener2(TradeDetailAdapter adapter, TradePosition.Item item) {
        this.adapter = adapter;
        this.item = item;
    }
}
