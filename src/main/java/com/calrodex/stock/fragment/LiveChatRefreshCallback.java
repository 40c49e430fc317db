/*
 * Handles answers to loadChats. "new" replaces chatList with the returned messages and "history"
 * appends them at the end. When the response completes, the pull indicators stop and the
 * fragment's refreshing flag is cleared.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.LiveChatBeanList;
import com.calrodex.stock.net.ApiCallback;

class LiveChatRefreshCallback extends ApiCallback {
    final LiveChatFragment fragment;
    /**
     * Set by loadChats; any value other than "new" or "history" leaves the list unchanged.
     */
    final String type;

    LiveChatRefreshCallback(LiveChatFragment fragment, Context context, Class cls, String type) {
        super(context, cls);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        this.fragment.refreshComplete();
        this.fragment.refreshing = false;
    }

    @Override
    public void onResult(Object result) {
        this.fragment.refreshComplete();
        if (result != null) {
            if (this.type.equals("new")) {
                // An empty "new" page keeps the current messages and does not clear them.
                if (((LiveChatBeanList) result).lists.size() != 0) {
                    this.fragment.chatList.clear();
                    this.fragment.chatList.addAll(((LiveChatBeanList) result).lists);
                }
            } else if (this.type.equals("history")) {
                this.fragment.chatList.addAll(((LiveChatBeanList) result).lists);
            }
            if (this.fragment.chatList == null || this.fragment.chatList.size() == 0) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
            this.fragment.chatAdapter.notifyDataSetChanged();
        }
    }
}
