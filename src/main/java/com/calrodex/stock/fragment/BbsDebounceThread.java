package com.calrodex.stock.fragment;

import android.os.Message;
import android.view.View;

class BbsDebounceThread extends Thread{
    final BbsDebounceClickListener owner;
    final View view;
    BbsDebounceThread(BbsDebounceClickListener debounceListener,View targetView){
        super();
        this.owner = debounceListener;
        this.view = targetView;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the wait early, but the single-click check still runs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If a second click already set idle back to true, no single click is sent.
        if(!owner.idle){
            owner.idle = true;
            Message msg = owner.handler.obtainMessage();
            msg.obj = view;
            owner.handler.sendMessage(msg);
        }
    }
}
