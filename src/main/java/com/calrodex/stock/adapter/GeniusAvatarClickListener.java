/*
 * Opens GeniusActivity for the post's user when the avatar is tapped. The user's id goes in the
 * "id" extra, and the activity starts from the owner adapter's context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class GeniusAvatarClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    GeniusAvatarClickListener(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, GeniusActivity.class);
        // item.user must be non-null when the avatar is tapped, or this line throws.
        intent.putExtra("id", this.item.user.id);
        this.owner.context.startActivity(intent);
    }

}
