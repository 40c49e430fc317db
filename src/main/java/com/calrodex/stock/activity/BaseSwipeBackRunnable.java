/*
 * Wraps the activity's clickBack call in a Runnable so it can be handed to anything that runs
 * Runnables.
 */
package com.calrodex.stock.activity;

class BaseSwipeBackRunnable implements Runnable {
    final BaseSwipeBackActivity activity;

    BaseSwipeBackRunnable(BaseSwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clickBack();
    }
}
