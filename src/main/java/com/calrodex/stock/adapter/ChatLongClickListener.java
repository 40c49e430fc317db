/*
 * Turns a long press on a chat row into a call to the adapter's long-click listener, passing the
 * row's content background view and its message.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveChatBean;

class ChatLongClickListener implements View.OnLongClickListener {
    final LiveChatAdapter adapter;
    final LiveChatAdapter.ChatViewHolder holder;
    final LiveChatBean bean;

    ChatLongClickListener(LiveChatAdapter adapter, LiveChatAdapter.ChatViewHolder holder, LiveChatBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener is read at press time. If none is set, it returns false so the press is not
        // consumed.
        if(adapter.chatListener != null){
            adapter.chatListener.onItemLongClick(holder.contentBg, bean);
            return true;
        }
        return false;
    }
}
