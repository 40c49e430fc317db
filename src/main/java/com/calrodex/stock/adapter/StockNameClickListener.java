/*
 * Click handler that starts StockDetailActivity from the adapter's context, sending the bound
 * item's stock code and name as "code" and "name" extras.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.WeiboItem;

class StockNameClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final WeiboItem item;

    StockNameClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, StockDetailActivity.class);
        // Both values come from item.stock_info at click time, so a post without stock_info would
        // throw here.
        intent.putExtra("code", item.stock_info.code);
        intent.putExtra("name", item.stock_info.name);
        adapter.context.startActivity(intent);
    }
}
