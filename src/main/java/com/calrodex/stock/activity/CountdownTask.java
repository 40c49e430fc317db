/*
 * Timer tick that decrements the shared countdown while it is above zero and posts message 1, or
 * posts message 2 once it reaches zero, leaving all view updates to the handler.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

/**
 * 定时触发倒计时
 *
 */
class CountdownTask extends TimerTask {
    final ActualTradeCheckPhoneActivity activity;

    CountdownTask(ActualTradeCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown.get() > 0) {
            activity.countdown.getAndDecrement();
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
