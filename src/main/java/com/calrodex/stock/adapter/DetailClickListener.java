/*
 * Reports a tap on a post to the owner adapter as an operation carrying the post id and an empty
 * operation name.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class DetailClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    DetailClickListener(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        this.owner.notifyOperation(this.item.id, "");
    }

}
