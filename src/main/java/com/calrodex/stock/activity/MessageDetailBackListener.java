/*
 * Back button handler for the message detail screen. It finishes the activity, then passes it to
 * ActivityNavigator.startSplashIfNeeded.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

class MessageDetailBackListener implements View.OnClickListener {
    final MessageDetailActivity messageDetailActivity;

    MessageDetailBackListener(MessageDetailActivity messageDetailActivity) {
        super();
        this.messageDetailActivity = messageDetailActivity;
    }

    @Override
    public void onClick(View v) {
        messageDetailActivity.finish();
        ActivityNavigator.startSplashIfNeeded(messageDetailActivity);
    }
}
