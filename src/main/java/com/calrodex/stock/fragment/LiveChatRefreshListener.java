/*
 * Connects pull gestures to LiveChatFragment. Both directions set refreshing before requesting;
 * pull-down asks for the newest messages and pull-up asks for history after the last row.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class LiveChatRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final LiveChatFragment fragment;

    LiveChatRefreshListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.refreshing = true;
        this.fragment.loadChats("new", null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.refreshing = true;
        // The bottom row's ch_id is the history cursor; with an empty list no cursor is sent.
        this.fragment.loadChats("history", this.fragment.chatList.size() != 0 ? "" + ((LiveChatBean) this.fragment.chatList.get(this.fragment.chatList.size() - 1)).ch_id : null);
    }
}
