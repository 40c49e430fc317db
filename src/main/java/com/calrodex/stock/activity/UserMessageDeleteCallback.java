/*
 * After a delete reply, removes the matching message from the activity's list, refreshes the
 * adapter and saves the notices again. A null or empty list stops at once.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class UserMessageDeleteCallback extends ApiCallback {
    final int messageId;
    final UserMessageActivity userMessageActivity;

    UserMessageDeleteCallback(UserMessageActivity userMessageActivity, Context context, int id) {
        super(context);
        this.userMessageActivity = userMessageActivity;
        this.messageId = id;
    }

    @Override
    public void onResult(Object result) {
        if ((this.userMessageActivity.messages == null) || (this.userMessageActivity.messages.size() <= 0)) {
            return;
        }
        int i = this.userMessageActivity.messages.size();
        // remove the deleted message, skipping locally added ones (uid -1)
        for (int j = 0; j < i; j++) {
            if ((this.userMessageActivity.messages.get(j).mid == this.messageId)
                    && (this.userMessageActivity.messages.get(j).uid != -1)) {
                // Breaking right after remove keeps j and the cached size i from reading past the
                // shortened list. Only the first match is removed.
                this.userMessageActivity.messages.remove(j);
                break;
            }
        }
        this.userMessageActivity.messageAdapter.notifyDataSetChanged();

        try {
            // A failure while saving is printed and does not undo the removal.
            this.userMessageActivity.saveNoticeWithoutVip();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
