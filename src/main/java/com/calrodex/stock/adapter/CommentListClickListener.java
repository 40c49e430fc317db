/*
 * Opens the topic detail for the bound item with an empty mode string, without the login check the
 * comment button applies.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class CommentListClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    CommentListClickListener(FeedAdapter3 adapter, WeiboItem item) {
        this.adapter=adapter;
        this.item=item;
    }
    @Override
    public void onClick(View view) {
        adapter.openTopicDetail(item.id, "");
    }
}
