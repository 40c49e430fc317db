/*
 * Reports a tap on a retweet as an operation on the original post's id, read from
 * retweeted_status, with an empty operation name. retweeted_status must be non-null.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class RetweetClickListener2 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    RetweetClickListener2(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        this.owner.notifyOperation(this.item.retweeted_status.id, "");
    }

}
