/*
 * Background timer for DoubleClickDetector. It waits 500 ms after a first click, then, if no
 * second click has reset the detector, posts the clicked view to the detector's handler as a
 * single click.
 */
package com.calrodex.stock.activity;

import android.os.Message;
import android.view.View;

class ClickDelayThread extends Thread {
    private final DoubleClickDetector detector;
    private final View view;

    ClickDelayThread(DoubleClickDetector detector, View view) {
        this.detector = detector;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the trace and falls through to the idle check below.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // no second click arrived in time: report a single click
        if (!detector.idle) {
            // Reset before posting, so the next tap starts a new pair.
            detector.idle = true;
            Message msg = detector.handler.obtainMessage();
            msg.obj = view;
            detector.handler.sendMessage(msg);
        }
    }
}
