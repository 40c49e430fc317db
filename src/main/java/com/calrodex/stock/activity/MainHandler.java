/*
 * Turns message 3, sent by MainRefreshTask, into a check for new messages on this handler's
 * thread. Other codes are ignored.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.checkNewMessages();
			break;

		default:
			break;
		}
	}
}
