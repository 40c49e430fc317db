/*
 * Opens GeniusActivity for the bound feed item's author by building an explicit intent from the
 * adapter's context and passing the author's user id as the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class AuthorAvatarClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    AuthorAvatarClickListener(FeedAdapter3 adapter, WeiboItem item){
        this.adapter=adapter;
        this.item=item;
    }
    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(adapter.context, GeniusActivity.class);
        // item.user is read when the click happens, not when the listener is built.
        i.putExtra("id", item.user.id);
        adapter.context.startActivity(i);
    }
}
