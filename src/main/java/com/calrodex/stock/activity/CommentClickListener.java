/*
 * Opens the add-topic screen in "comment" mode for the bound WeiboItem, but only after checkLogin
 * returns true.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class CommentClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;
    private final WeiboItem item;

    CommentClickListener(TopicDetailActivity activity, WeiboItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin()) activity.openAddTopic("comment", item);
    }
}
