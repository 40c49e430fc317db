/*
 * Opens StockDetailActivity for the stock attached to a post, passing its code and name as the
 * "code" and "name" extras. The post's stock_info must be non-null when tapped.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.WeiboItem;

class StockInfoClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    StockInfoClickListener(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, StockDetailActivity.class);
        intent.putExtra("code", this.item.stock_info.code);
        intent.putExtra("name", this.item.stock_info.name);
        this.owner.context.startActivity(intent);
    }

}
