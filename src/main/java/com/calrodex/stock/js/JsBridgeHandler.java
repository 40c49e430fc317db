/*
 * Handler for the activity: message code 1 finishes it, and every other code does nothing.
 */
package com.calrodex.stock.js;

import android.os.Handler;
import android.os.Message;

class JsBridgeHandler extends Handler {
    final JsBridgeActivity activity;
    JsBridgeHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes arrive from PagingResponseCallback, which forwards the page's action value.
        if (msg.what == 1) {
            activity.finish();
        }
    }
}
