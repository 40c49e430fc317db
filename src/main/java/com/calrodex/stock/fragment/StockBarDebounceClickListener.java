package com.calrodex.stock.fragment;

import android.os.Handler;
import android.view.View;

// A first click waits 500 ms for a second one; a second click within that time is reported as a double click.
final class StockBarDebounceClickListener implements View.OnClickListener{

    final NewBBSFragment.ClickCallback listener;
    boolean idle;
    Handler handler;

    StockBarDebounceClickListener(NewBBSFragment.ClickCallback listener){
        this.listener = listener;
        // false while a 500 ms wait is running, when the next click counts as a double.
        idle = true;
        // The handler binds to the constructing thread's looper, so single clicks arrive on that
        // thread.
        handler = new StockBarDebounceHandler(this);
    }


    @Override
    public void onClick(View view) {
        if(idle){
            idle = false;
            new StockBarDebounceThread(this,view).start();
        }else{
            idle = true;
            this.listener.OnDoubleClick(view);
        }
    }
}
