/*
 * The click does nothing when the owner has no operation listener. Otherwise the request always
 * carries RankType.ACCOUNT.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.RankType;

/**
 * Hands a follow request to the operation listener together with the row's follow icon.
 */
class FollowCallbackClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;
    final WeiboListAdapter.WeiboViewHolder holder;

    FollowCallbackClickListener(WeiboListAdapter owner, WeiboItem item, WeiboListAdapter.WeiboViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View view) {
        if(this.owner.operationListener != null) {
            // followIcon is read from the holder at click time, so it is whatever icon that holder
            // has when tapped.
            this.owner.operationListener.onUserFollow(this.item.user, RankType.ACCOUNT, this.holder.followIcon);
        }

    }

}
