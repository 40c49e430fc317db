/*
 * Passes a click on the message screen's header straight to the activity's shieldUser, with no
 * checks of its own.
 */
package com.calrodex.stock.activity;

import android.view.View;

class UserMessageHeaderClickListener implements View.OnClickListener {
    final UserMessageActivity userMessageActivity;

    UserMessageHeaderClickListener(UserMessageActivity userMessageActivity) {
        this.userMessageActivity = userMessageActivity;
    }

    @Override
    public void onClick(View v) {
        this.userMessageActivity.shieldUser();
    }
}
