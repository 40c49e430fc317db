/*
 * Opens StockDetailActivity for the post's stock, passing stock_info's code and name. It is
 * attached to the name view of stock-header rows, after bindStockInfo has checked that stock_info
 * is present.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.WeiboItem;

class StockNameClickListener3 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;

    StockNameClickListener3(FeedAdapter3 feedAdapter, WeiboItem weiboItem) {
        this.adapter = feedAdapter;
        this.item = weiboItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, StockDetailActivity.class);
        intent.putExtra("code", item.stock_info.code);
        intent.putExtra("name", item.stock_info.name);
        adapter.context.startActivity(intent);
    }
}
