/*
 * Starts the live screen through ActivityNavigator for the topic author's zb_hid, passing 0 as the
 * second argument. info.user must be non-null when the view is tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.ActivityNavigator;

class LiveRoomClickListener implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final WeiboItem info;

    LiveRoomClickListener(TopicDetailActivity.HeaderHolder holder, WeiboItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startLive(holder.activity, 0, info.user.zb_hid);
    }
}
