/*
 * Handler for DoubleClickDetector. Each message carries the clicked view in obj and becomes a
 * single-click callback on the handler's thread.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SingleClickHandler extends Handler {
    private final DoubleClickDetector detector;

    SingleClickHandler(DoubleClickDetector detector) {
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        detector.listener.OnSingleClick((View) msg.obj);
    }
}
