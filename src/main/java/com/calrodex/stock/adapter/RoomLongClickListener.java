/*
 * Forwards a long press on a chat message to the room adapter's long-click listener, with the
 * message's content view and its bean.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.SecretsRoomBean.Bean;

class RoomLongClickListener implements View.OnLongClickListener {
    final SecretsRoomAdapter adapter;
    final Bean bean;
    final SecretsRoomAdapter.RoomViewHolder holder;

    RoomLongClickListener(SecretsRoomAdapter secretsRoomAdapter, SecretsRoomAdapter.RoomViewHolder roomViewHolder, Bean bean) {
        this.adapter = secretsRoomAdapter;
        this.holder = roomViewHolder;
        this.bean = bean;
    }

    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed when no listener is set, so the view's
        // default long-press handling still runs.
        if (this.adapter.listener == null) {
            return false;
        }
        this.adapter.listener.onBeanLongClick(this.holder.content, this.bean);
        return true;
    }
}
