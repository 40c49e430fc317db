/*
 * On each timer run, decrements the shared countdown and posts message 1, or posts message 2 once
 * the count is 0. The handler then updates the views on its own thread.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

class CapPayCountdownTask extends TimerTask {
    final CapPayCheckPhoneActivity activity;

    CapPayCountdownTask(CapPayCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: from 1, a run decrements to 0 and posts 1, showing "(0)"; the next run sees 0
        // and posts 2.
        if (activity.countdown.get() > 0) {
            activity.countdown.getAndDecrement();
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
