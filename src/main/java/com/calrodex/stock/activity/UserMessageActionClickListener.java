/*
 * Holds one message's uid and mid, fixed when the listener is created, so a click on its action
 * view asks the activity to delete exactly that message.
 */
package com.calrodex.stock.activity;

import android.view.View;

class UserMessageActionClickListener implements View.OnClickListener {
    final UserMessageActivity userMessageActivity;
    final int uid;
    final int mid;

    UserMessageActionClickListener(UserMessageActivity userMessageActivity, int uid, int mid) {
        this.userMessageActivity = userMessageActivity;
        this.uid = uid;
        this.mid = mid;
    }

    @Override
    public void onClick(View view) {
        this.userMessageActivity.deleteMessage(uid, mid);
    }
}
