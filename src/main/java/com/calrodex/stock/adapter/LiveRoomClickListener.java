/*
 * Logs an analytics event through MobclickAgent, then opens the live stream for the post user's
 * zb_hid. It passes 0 as the second argument of ActivityNavigator.startLive.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

class LiveRoomClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    LiveRoomClickListener(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        MobclickAgent.onEvent(this.owner.context, "播主直播_点击");
        ActivityNavigator.startLive(this.owner.context, 0, this.item.user.zb_hid);
    }

}
