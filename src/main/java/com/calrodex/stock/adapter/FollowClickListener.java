/*
 * Forwards a follow tap to the owner's action listener with the post's user, RankType.ACCOUNT and
 * the tapped view. If no action listener is set, the tap is ignored.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.RankType;

class FollowClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    FollowClickListener(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        if(this.owner.actionListener != null) {
            this.owner.actionListener.follow(this.item.user, RankType.ACCOUNT, view);
        }

    }

}
