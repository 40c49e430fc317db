/*
 * Opens, on an avatar tap, the screen that ActivityNavigator.startGenius starts, for the chat
 * message's sender. It uses the adapter's context and the user id of the message captured when the
 * row was bound.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.util.ActivityNavigator;

class AvatarClickListener2 implements View.OnClickListener {
    final LiveChatAdapter adapter;
    final LiveChatBean bean;

    AvatarClickListener2(LiveChatAdapter adapter, LiveChatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startGenius(adapter.context, bean.user.id);
    }
}
