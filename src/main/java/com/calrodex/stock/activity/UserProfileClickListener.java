/*
 * Opens GeniusActivity for the topic author, passing info.user.id as the "id" extra.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class UserProfileClickListener implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final WeiboItem info;

    UserProfileClickListener(TopicDetailActivity.HeaderHolder holder, WeiboItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.context.get(), GeniusActivity.class);
        intent.putExtra("id", info.user.id);
        // Started from holder.context.get(). info.user must be non-null, and the context must
        // still be present when the view is tapped.
        holder.context.get().startActivity(intent);
    }
}
