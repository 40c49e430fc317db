/*
 * Click handler that opens GeniusActivity from the adapter's context and passes the poster's user
 * id as the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class GeniusClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final WeiboItem item;

    GeniusClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        // item.user must be non-null when the click arrives, because the id is read then and not
        // at construction.
        intent.putExtra("id", item.user.id);
        adapter.context.startActivity(intent);
    }
}
