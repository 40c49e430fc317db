/*
 * Handler for TopicActivity whose handleMessage is empty, so every message sent to it is dropped.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler {

    final TopicActivity activity;

    TopicHandler(TopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
