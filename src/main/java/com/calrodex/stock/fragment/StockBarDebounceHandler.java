/*
 * Runs OnSingleClick with the view from msg.obj once StockBarDebounceThread's wait ends without a
 * second click, on the Looper of the thread that built the handler.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StockBarDebounceHandler extends Handler {

    final StockBarDebounceClickListener owner;
    StockBarDebounceHandler(StockBarDebounceClickListener debounceListener){
        this.owner = debounceListener;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.listener.OnSingleClick((View) (msg.obj));
    }
}
