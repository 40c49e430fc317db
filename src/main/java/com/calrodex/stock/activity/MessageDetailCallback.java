/*
 * Receives the detail of one message, stores it on MessageDetailActivity and has the activity bind
 * it to the screen. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.MessageInfo;
import com.calrodex.stock.net.ApiCallback;

class MessageDetailCallback extends ApiCallback {
    final MessageDetailActivity messageDetailActivity;

    MessageDetailCallback(MessageDetailActivity messageDetailActivity, Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.messageDetailActivity = messageDetailActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object obj) {
        try {
            // The cast and the binding run inside try, so a result of another type, or a failure
            // while binding, is printed rather than thrown. A null result is stored but not bound.
            messageDetailActivity.messageInfo = (MessageInfo) obj;
            if (messageDetailActivity.messageInfo != null) {
                messageDetailActivity.bindMessage(messageDetailActivity.messageInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
