/*
 * Timer job that posts message 3 to MainActivity's handler, and only while the activity is
 * resumed. This makes the message check run on the handler's thread.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

class MainRefreshTask extends TimerTask {
	final MainActivity activity;

	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.resumed) {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
