/*
 * Comment button handler: an item with comment_count zero or less opens the add-topic screen in
 * "comment" mode, otherwise the topic detail opens in "comment" mode. Both paths require the
 * adapter's login check to pass.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class CommentClickListener3 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    CommentClickListener3(FeedAdapter3 adapter, WeiboItem item) {
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View view) {
        if (item.comment_count<=0)
        {
            if (adapter.ensureLoggedIn())
                adapter.startAddTopicActivity("comment", item);
        }
        else {
            if (adapter.ensureLoggedIn())
                adapter.openTopicDetail(item.id, "comment");
        }
    }
}
