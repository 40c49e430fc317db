/*
 * Opens the detail of the retweeted original through openTopic2, using its id.
 * info.retweeted_status must be non-null when the view is tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class RetweetDetailClickListener implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final WeiboItem info;

    RetweetDetailClickListener(TopicDetailActivity.HeaderHolder holder, WeiboItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.openTopic2(info.retweeted_status.id);
    }
}
