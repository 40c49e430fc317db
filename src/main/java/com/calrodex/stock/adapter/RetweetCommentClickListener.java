/*
 * Opens the topic detail of the post this item retweets, using retweeted_status's id rather than
 * the item's own, with an empty mode string.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class RetweetCommentClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    RetweetCommentClickListener(FeedAdapter3 adapter, WeiboItem item) {
        this.adapter=adapter;
        this.item=item;
    }
    @Override
    public void onClick(View view) {
        adapter.openTopicDetail(item.retweeted_status.id, "");
    }
}
