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
        // unusedCount excluded. For example, 50 messages, 10 unused and first visible 15 give 25,
        // which is enough for 20.
        if(activity.hasNewMessages && activity.messages.size()-activity.unusedCount - firstVisibleItem >= activity.newMessageCount){
            activity.hideNewMessageTip();
        }
        // loadingNew is true only while the last item is visible.
        activity.loadingNew = firstVisibleItem + visibleItemCount == totalItemCount ? true :false ;
    }
}
