/*
 * Click handler that holds a uid and a list position fixed when it is created. On click it passes
 * both to MessageNewActivity.deleteNotice.
 */
package com.calrodex.stock.activity;

import android.view.View;

class MessageNewDeleteClickListener implements View.OnClickListener {
    final MessageNewActivity messageNewActivity;
    final int uid;
    final int position;

    MessageNewDeleteClickListener(MessageNewActivity messageNewActivity, int uid, int position) {
        super();
        this.messageNewActivity = messageNewActivity;
        this.uid = uid;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        messageNewActivity.deleteNotice(uid, position);
    }
}
