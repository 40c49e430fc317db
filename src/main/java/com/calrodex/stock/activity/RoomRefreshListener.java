/*
 * Maps pull-to-refresh gestures on the room list: pulling down loads older messages, and pulling
 * up loads newer ones through the same call RoomHandler makes.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RoomRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SecretsRoomActivity activity;

    RoomRefreshListener(SecretsRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHistoryMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNewMessages();
    }
}
