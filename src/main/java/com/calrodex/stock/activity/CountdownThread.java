package com.calrodex.stock.activity;

/**
 * Counts the activity's countdown down once a second, handing each value to its handler.
 */
class CountdownThread implements Runnable {
    final BundleActivity activity;

    CountdownThread(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countdown > 0) {
            activity.countdown--;
            activity.handler.sendEmptyMessage(activity.countdown);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
