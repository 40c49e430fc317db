/*
 * Opens GeniusActivity for the post's user, passing the user's id as the "id" extra and starting
 * it from the owner adapter's context. item.user must be non-null at click time.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class GeniusClickListener2 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    GeniusClickListener2(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, GeniusActivity.class);
        intent.putExtra("id", this.item.user.id);
        this.owner.context.startActivity(intent);
    }

}
