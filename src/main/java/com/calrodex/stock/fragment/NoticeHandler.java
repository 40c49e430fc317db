/*
 * Runs on the thread whose looper it was created on. Message 1 starts the recurring notice ticker
 * once, and message 0x10 triggers blinkText on infoText.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

class NoticeHandler extends Handler {

    final IndexFragmentNew2.HeaderHolder holder;

    NoticeHandler(IndexFragmentNew2.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // start the periodic notice rotation only once
                if (holder.rotationPending) {
                    holder.rotationPending = false;
                    // The first tick comes 5 seconds after scheduling, and each later tick comes 5
                    // seconds after the previous one finishes.
                    holder.outer.scheduler.scheduleWithFixedDelay(new NoticeTicker(this), 5000, 5000, TimeUnit.MILLISECONDS);
                }
                break;
            case 0x10:
                holder.blinkText(holder.infoText);
                break;
        }
    }
}
