/*
 * Turns the message that BbsDebounceThread sends after its wait into OnSingleClick, with the view
 * taken from msg.obj, on the handler's own Looper thread.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BbsDebounceHandler extends Handler{
    final BbsDebounceClickListener owner;
    BbsDebounceHandler(BbsDebounceClickListener debounceListener){
        this.owner = debounceListener;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.listener.OnSingleClick((View)(msg.obj));
    }
}
