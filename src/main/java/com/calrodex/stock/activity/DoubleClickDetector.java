/*
 * Splits taps into single and double clicks. A first tap arms a 500 ms ClickDelayThread. A second
 * tap within that window reports a double click; otherwise SingleClickHandler reports a single
 * click.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.view.View;

import com.calrodex.stock.fragment.NewBBSFragment;

final class DoubleClickDetector implements View.OnClickListener {
    final NewBBSFragment.ClickCallback listener;
    private static final int DOUBLE_CLICK_TIME = 500;
    /**
     * True when no first tap is pending. It is shared with ClickDelayThread, which sets it back on
     * timeout.
     */
    boolean idle;
    Handler handler;

    DoubleClickDetector(NewBBSFragment.ClickCallback listener) {
        this.listener = listener;
        this.idle = true;
        // SingleClickHandler is built on the constructing thread, so single-click callbacks run on
        // that thread's looper.
        this.handler = new SingleClickHandler(this);
    }

    @Override
    public void onClick(View view) {
        if (idle) {
            idle = false;
            new ClickDelayThread(this, view).start();
            return;
        }
        idle = true;
        listener.OnDoubleClick(view);
    }
}
