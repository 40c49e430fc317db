/*
 * Click handler that starts GeniusActivity from the adapter's context and passes the bound item's
 * user id as the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class GeniusLinkClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final WeiboItem item;

    GeniusLinkClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        // The user id is read at click time, so item.user must be non-null when the view is
        // tapped.
        intent.putExtra("id", item.user.id);
        adapter.context.startActivity(intent);
    }
}
