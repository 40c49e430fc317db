/*
 * Click handler that passes the bound WeiboItem's own id, together with an empty string, to
 * WeiboAdapter.notifyOperation, leaving all further handling to the adapter.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class ForwardClickListener implements View.OnClickListener{

    final  WeiboAdapter adapter;
    final  WeiboItem item;
    ForwardClickListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyOperation(item.id, "");
    }
}
