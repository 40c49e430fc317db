/*
 * Opens RecommenderActivity for the analyst behind a viewpoint row, passing the analyst's id as
 * the "id" extra; StockDetailAdapter attaches a new instance to each viewpoint row's avatar every
 * time it binds that row.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommenderActivity;

class AnalystClickListener2 implements View.OnClickListener {
    final StockDetailAdapter.ViewPointItem item;
    final StockDetailAdapter adapter;

    AnalystClickListener2(StockDetailAdapter adapter, StockDetailAdapter.ViewPointItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, RecommenderActivity.class);
        intent.putExtra("id", item.item.analyst.id);
        adapter.context.startActivity(intent);
    }
}
