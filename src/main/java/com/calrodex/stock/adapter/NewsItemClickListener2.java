/*
 * The footer item's fields are read only at click time, so the extras reflect the item's values at
 * the moment of the click, not when the listener was created.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockRelativeInfoActivity;

/**
 * Opens StockRelativeInfoActivity with the FootItem's stock code, name and category under the same keys
 * MoreButtonListener uses.
 */
class NewsItemClickListener2 implements View.OnClickListener {
    final CompanyDetailAdapter adapter;
    final CompanyDetailAdapter.FootItem item;

    NewsItemClickListener2(CompanyDetailAdapter adapter, CompanyDetailAdapter.FootItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, StockRelativeInfoActivity.class);
        intent.putExtra("code", item.item.stockCode);
        intent.putExtra("name", item.item.stockName);
        // category fills the same "type" key that StockDetailAdapter's headers fill with 0, 1 or
        // 2.
        intent.putExtra("type", item.item.category);
        adapter.context.startActivity(intent);
    }
}
