/*
 * Opens StockDetailActivity for a post's stock when its name is tapped, with the stock code and
 * name as the "code" and "name" extras. stock_info must be non-null at click time.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.WeiboItem;

class StockNameClickListener2 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;


    StockNameClickListener2(WeiboListAdapter owner, WeiboItem item) {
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
