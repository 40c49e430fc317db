package com.calrodex.stock.fragment;

import android.os.Handler;
import android.view.View;

// A first click waits 500 ms for a second one; a second click within that time is reported as a double click.
final class BbsDebounceClickListener implements View.OnClickListener{

    final NewBBSFragment.ClickCallback listener;
    boolean idle;
    Handler handler;

    BbsDebounceClickListener(NewBBSFragment.ClickCallback listener){
        this.listener = listener;
        // true means idle, so the next click starts a wait; false means a wait is running and the
        // next click counts as a double.
        idle = true;
        // The handler binds to the constructing thread's looper, so single clicks are delivered on
        // that thread.
        handler = new BbsDebounceHandler(this);
    }


    @Override
    public void onClick(View view) {
        if(idle){
            idle = false;
            new BbsDebounceThread(this,view).start();
        }else{
            idle = true;
            listener.OnDoubleClick(view);
        }
    }
}
