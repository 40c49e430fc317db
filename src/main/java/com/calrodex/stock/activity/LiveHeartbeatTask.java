/*
 * Timer task that posts message 2 to LiveActivity's handler, which then rotates the gift list on
 * the handler's thread.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

class LiveHeartbeatTask extends TimerTask {
	final LiveActivity activity;

	LiveHeartbeatTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
