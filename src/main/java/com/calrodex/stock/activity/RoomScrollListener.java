package com.calrodex.stock.activity;

import android.widget.AbsListView;

class RoomScrollListener implements AbsListView.OnScrollListener {
    final SecretsRoomActivity activity;

    RoomScrollListener(SecretsRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the tip once newMessageCount items lie between the first visible one and the end,
        // newLoadedCount excluded. For example, 50 messages, 10 of them from new loads and first
        // visible 15 give 25, which is enough for 20.
        if(activity.hasNewMessages && activity.messages.size()-activity.newLoadedCount - firstVisibleItem >= activity.newMessageCount){
            activity.hideNewMessageTip();
        }
        // atBottom is true only while the last item is visible.
        activity.atBottom = firstVisibleItem + visibleItemCount == totalItemCount ? true :false ;
    }
}
