package com.calrodex.stock.activity;

/**
 * Counts countdownSeconds down once a second and hands each value to the handler, which updates
 * the view on the main thread.
 */
class CodeCountdownTask implements Runnable {
	final CapVerifyCodeActivity activity;

	CodeCountdownTask(CapVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.countdownSeconds > 0) {
			activity.handler.sendEmptyMessage(activity.countdownSeconds);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			activity.countdownSeconds--;
		}
		activity.handler.sendEmptyMessage(0);
	}
}
