/*
 * Opens a tapped message from MessageActivity. It records the tapped item on the activity, then
 * chooses the target screen by the item's content type.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity messageActivity;

    MessageItemClickListener(MessageActivity messageActivity) {
        super();
        this.messageActivity = messageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter attached to the list, so the position maps to what that
        // adapter holds. It is kept in selectedMessage.
        messageActivity.selectedMessage = (Message) parent.getAdapter().getItem(position);

        // Content type "html" passes the whole Message to ShareMainActivity. Every other type
        // passes only the message id to MessageDetailActivity.
        if (messageActivity.selectedMessage.getContent_type().equals("html")) {

            Intent intent = new Intent(messageActivity, ShareMainActivity.class);
            intent.putExtra("message", messageActivity.selectedMessage);
            messageActivity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(messageActivity.context, MessageDetailActivity.class);
            intent.putExtra("id", messageActivity.selectedMessage.getId());
            messageActivity.startActivity(intent);
        }
    }
}
