/*
 * Opens GeniusActivity for a post's author when the avatar on a follow-recommendation row is
 * tapped. It passes the author's user id as the "id" extra and starts the activity from the
 * adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class UserAvatarClickListener implements View.OnClickListener {
    final WeiboListAdapter adapter;
    final WeiboItem item;

    UserAvatarClickListener(WeiboListAdapter adapter, WeiboItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        intent.putExtra("id", item.user.id);
        adapter.context.startActivity(intent);
    }
}
