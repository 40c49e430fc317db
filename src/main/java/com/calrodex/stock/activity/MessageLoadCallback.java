/*
 * Loads the system message list into MessageActivity. The refresh indicator stops on both a
 * network error and a result, then the activity parses the result and the adapter is notified.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class MessageLoadCallback extends ApiCallback {
    final MessageActivity messageActivity;

    MessageLoadCallback(MessageActivity messageActivity, Context context) {
        super(context);
        this.messageActivity = messageActivity;
    }

    @Override
    public void onNetworkError() {
        messageActivity.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {
        try {
            messageActivity.stopRefreshing();
            messageActivity.parseMessages(obj);
            // The notify call comes after parsing so the list redraws with the parsed data. An
            // exception while parsing is printed and skips the notify.
            messageActivity.messageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
