/*
 * Click handler for a feed row's praise action: once the adapter confirms a logged-in user, it
 * asks the adapter to animate the holder's praise icon and count view for the bound item.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class ActionClickListener3 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final FeedAdapter3.ViewHolder holder;
    final WeiboItem item;
    ActionClickListener3(FeedAdapter3 adapter, FeedAdapter3.ViewHolder holder, WeiboItem item) {
        this.adapter=adapter;
        this.holder=holder;
        this.item=item;
    }
    @Override
    public void onClick(View source) {
        if (adapter.ensureLoggedIn())
            adapter.animatePraise(holder.attitudesIcon, holder.attitudesView, source, item);
    }
}
