/*
 * Opens StockDetailActivity for the topic's attached stock, passing its code and name as extras.
 * info.stock_info must be non-null.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class StockDetailClickListener implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final WeiboItem info;

    StockDetailClickListener(TopicDetailActivity.HeaderHolder holder, WeiboItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.context.get(), StockDetailActivity.class);
        intent.putExtra("code", info.stock_info.code);
        intent.putExtra("name", info.stock_info.name);
        // holder.context.get() must still return a live context when the tap arrives, or this
        // launch fails.
        holder.context.get().startActivity(intent);
    }
}
