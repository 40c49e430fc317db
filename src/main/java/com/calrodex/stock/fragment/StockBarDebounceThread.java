/*
 * Worker started by the first click of StockBarDebounceClickListener. It sleeps 500 ms off the UI
 * thread, then, if no second click came, hands the view to the listener's handler.
 */
package com.calrodex.stock.fragment;

import android.os.Message;
import android.view.View;

class StockBarDebounceThread extends Thread{

    final StockBarDebounceClickListener owner;
    final View view;
    StockBarDebounceThread(StockBarDebounceClickListener debounceListener,View targetView){
        this.owner = debounceListener;
        this.view = targetView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A double click that already reset idle suppresses the single click.
        if(!owner.idle){
            // Resetting idle first lets the next click start a new wait.
            owner.idle = true;
            Message msg = owner.handler.obtainMessage();
            msg.obj = view;
            owner.handler.sendMessage(msg);
        }
    }

}
