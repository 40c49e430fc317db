/*
 * Click handler that opens StockDetailActivity from the adapter's context with the post's linked
 * stock code and name as the "code" and "name" extras.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.WeiboItem;

class StockItemClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final WeiboItem item;

    StockItemClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, StockDetailActivity.class);
        // item.stock_info must be non-null when clicked; code and name are read at click time, not
        // captured at construction.
        intent.putExtra("code", item.stock_info.code);
        intent.putExtra("name", item.stock_info.name);
        adapter.context.startActivity(intent);
    }
}
