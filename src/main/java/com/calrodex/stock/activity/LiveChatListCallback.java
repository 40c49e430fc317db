/*
 * Handles a page of live chats for MessageListActivity. It merges the returned list into the
 * activity's list, moves the paging offset, refreshes the adapter and toggles the empty view.
 * onResponseComplete ends the pull-to-refresh after each response.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.bean.LiveChatBeanList;
import com.calrodex.stock.net.ApiCallback;

import java.util.List;

class LiveChatListCallback extends ApiCallback {
    final MessageListActivity messageListActivity;
    final int loadMode;

    LiveChatListCallback(MessageListActivity messageListActivity, Context context, Class<?> dataClass, int loadMode) {
        super(context, dataClass);
        this.messageListActivity = messageListActivity;
        this.loadMode = loadMode;
    }

    @Override
    protected void onResponseComplete() {
        // The base completion runs first, then the activity finishes its refresh, so the refresh
        // indicator stops once the response has been handled.
        super.onResponseComplete();
        messageListActivity.finishRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            List<LiveChatBean> chats = ((LiveChatBeanList) obj).lists;
            // Mode 0 clears the list first and any other mode appends. The offset is the list's
            // total size: 20 kept plus 10 new gives offset 30 for the next page.
            if (loadMode == 0) {
                messageListActivity.list.clear();
            }
            messageListActivity.list.addAll(chats);
            messageListActivity.offset = messageListActivity.list.size();
            messageListActivity.adapter.addLiveChats(messageListActivity.list, true);
            if (messageListActivity.list.size() != 0) {
                messageListActivity.emptyView.setVisibility(View.GONE);
            } else {
                messageListActivity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
