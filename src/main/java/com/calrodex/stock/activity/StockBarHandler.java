/*
 * Handler that uses each message's what as an attachment index and passes it to uploadAttach; for
 * example, what 2 uploads index 2.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class StockBarHandler extends Handler {
    final StockBarActivity activity;

    StockBarHandler(StockBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.uploadAttach(message.what);
    }
}
