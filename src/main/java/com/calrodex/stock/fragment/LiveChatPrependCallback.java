/*
 * Handles the answer to loadLatestChats. New messages go to the top of chatList while the list
 * keeps its scroll position, and the empty text follows whether chatList has rows.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.LiveChatBeanList;
import com.calrodex.stock.net.ApiCallback;

class LiveChatPrependCallback extends ApiCallback {
    final LiveChatFragment fragment;

    LiveChatPrependCallback(LiveChatFragment fragment, Context context, Class cls) {
        super(context, cls);
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        this.fragment.refreshComplete();
        if (result != null) {
            // Nothing is inserted while a pull refresh is running, since that refresh's own
            // callback will update the list.
            if (((LiveChatBeanList) result).lists.size() != 0 && !this.fragment.refreshing) {
                this.fragment.chatList.addAll(0, ((LiveChatBeanList) result).lists);
                // Keep the currently visible rows in place after inserting at the top
                int firstVisibleItem = this.fragment.chatListView.getFirstVisiblePosition();
                this.fragment.chatAdapter.notifyDataSetChanged();
                // For example, with row 3 first visible and 5 new messages this calls
                // setSelection(8), which is the same message as before.
                this.fragment.chatListView.setSelection(firstVisibleItem + ((LiveChatBeanList) result).lists.size());
            }
            if (this.fragment.chatList == null || this.fragment.chatList.size() == 0) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
