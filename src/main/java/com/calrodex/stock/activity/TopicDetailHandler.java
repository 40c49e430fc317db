/*
 * Handler for TopicDetailActivity, bound to the looper of the thread that creates it. It forwards
 * message codes 1 and 16 to the header's showWebView and ignores any other what value.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class TopicDetailHandler extends Handler {

    final TopicDetailActivity activity;

    TopicDetailHandler(TopicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    // passes the message code on to the header's web view
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.header.showWebView(1);
                break;
            case 16:
                activity.header.showWebView(16);
                break;
        }
    }
}
