/*
 * Opens the topic editor in transmit mode for a post, but only when the owner's login check
 * returns true; otherwise this handler does nothing further.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class TransmitClickListener2 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    TransmitClickListener2(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        if(this.owner.checkLoggedIn()) {
            this.owner.openTopicEditor("transmit", this.item);
        }

    }

}
