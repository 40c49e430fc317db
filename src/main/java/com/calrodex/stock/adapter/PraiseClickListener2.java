/*
 * Handles a tap on a post's praise button. When checkLoggedIn passes, it hands the row's praise
 * icon, count view, the tapped view and the post to onPraiseClicked. Otherwise checkLoggedIn has
 * already opened the login screen.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class PraiseClickListener2 implements View.OnClickListener {
    final WeiboListAdapter adapter;
    final WeiboListAdapter.WeiboViewHolder holder;
    final WeiboItem item;

    PraiseClickListener2(WeiboListAdapter adapter, WeiboListAdapter.WeiboViewHolder holder, WeiboItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        if (adapter.checkLoggedIn()) {
            adapter.onPraiseClicked(holder.attitudesIcon, holder.attitudes, view, item);
        }
    }
}
