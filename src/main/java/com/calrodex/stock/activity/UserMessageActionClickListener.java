package com.calrodex.stock.activity;

import android.view.View;

class UserMessageActionClickListener implements View.OnClickListener {
    final UserMessageActivity userMessageActivity;
    final int first;
    final int second;

    UserMessageActionClickListener(UserMessageActivity userMessageActivity, int i, int j) {
        this.userMessageActivity = userMessageActivity;
        this.first = i;
        this.second = j;
    }

    /**
     * Both values go to deleteMessage unchanged, in constructor order.
     */
    @Override
    public void onClick(View view) {
        this.userMessageActivity.deleteMessage(first, second);
    }
}
