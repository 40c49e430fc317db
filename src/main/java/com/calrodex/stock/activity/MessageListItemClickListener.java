/*
 * Routes taps in MessageListActivity's mixed list by the view type of the adapter item at the
 * tapped position. Each type is cast to its matching LiveMessageAdapter item class.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.adapter.LiveMessageAdapter;
import com.calrodex.stock.util.ActivityNavigator;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity messageListActivity;

    MessageListItemClickListener(MessageListActivity messageListActivity) {
        super();
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item does nothing. Type 0 (public chat) opens MessageHomeDetailActivity with the
        // chat bean. Types 1 (secret room) and 2 (esoterica) pass the item's h_id and p_id to
        // ActivityNavigator. Any other type is ignored.
        if (messageListActivity.adapter.itemAt(position) == null) {

        } else if (messageListActivity.adapter.itemAt(position).viewType() == 0) {
            //公聊消息
            LiveMessageAdapter.LiveChatItem item = (LiveMessageAdapter.LiveChatItem) messageListActivity.adapter.itemAt(position);
            // Each cast depends on the view type matching the item class. A type-0 item that is
            // not a LiveChatItem would throw ClassCastException here.
            Intent intent = new Intent();
            intent.setClass(messageListActivity, MessageHomeDetailActivity.class);
            intent.putExtra("livebean", item.chat);
            messageListActivity.startActivity(intent);
        } else if (messageListActivity.adapter.itemAt(position).viewType() == 1) {
            //秘室消息
            LiveMessageAdapter.SecretItem item = (LiveMessageAdapter.SecretItem) messageListActivity.adapter.itemAt(position);
            ActivityNavigator.startSecretsRoom(messageListActivity, item.item.h_id, item.item.p_id);
        } else if (messageListActivity.adapter.itemAt(position).viewType() == 2) {
            //秘籍消息
            LiveMessageAdapter.EsotericaItem item = (LiveMessageAdapter.EsotericaItem) messageListActivity.adapter.itemAt(position);
            ActivityNavigator.startSecretsDetail(messageListActivity, item.item.h_id, item.item.p_id);
        }
    }
}
