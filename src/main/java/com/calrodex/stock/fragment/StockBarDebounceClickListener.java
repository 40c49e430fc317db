package com.calrodex.stock.fragment;

import android.os.Handler;
import android.view.View;

// A first click waits 500 ms for a second one; a second click within that time is reported as a double click.
final class StockBarDebounceClickListener implements View.OnClickListener{

    final NewBBSFragment.ClickCallback listener;
    boolean clicked;
    Handler handler;

    StockBarDebounceClickListener(NewBBSFragment.ClickCallback listener){
        this.listener = listener;
        // true means idle; false means a 500 ms wait is running and the next click counts as a
        // double.
        clicked = true;
        // The handler binds to the constructing thread's looper, so single clicks arrive on that
        // thread.
        handler = new StockBarDebounceHandler(this);
    }


    @Override
    public void onClick(View view) {
        if(clicked){
            clicked = false;
            new StockBarDebounceThread(this,view).start();
        }else{
            clicked = true;
            this.listener.OnDoubleClick(view);
        }
    }
}
