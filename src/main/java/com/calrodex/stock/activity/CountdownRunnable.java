package com.calrodex.stock.activity;

/**
 * Counts the activity's countdown down once a second, handing each value to its handler.
 */
class CountdownRunnable implements Runnable {
	final VerifyCodeActivity activity;

	CountdownRunnable(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.countdown > 0) {
			activity.timerHandler.sendEmptyMessage(activity.countdown);
			activity.countdown--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
		activity.timerHandler.sendEmptyMessage(0);
	}
}
