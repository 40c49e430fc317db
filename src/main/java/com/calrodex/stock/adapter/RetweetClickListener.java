/*
 * Click handler that passes the id of the item's retweeted_status, with an empty string, to
 * WeiboAdapter.notifyOperation; retweeted_status must be non-null.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class RetweetClickListener implements View.OnClickListener {

    final WeiboAdapter adapter;
    final WeiboItem item;
    RetweetClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyOperation(item.retweeted_status.id,"");
    }
}
