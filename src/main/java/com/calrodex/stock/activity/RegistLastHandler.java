/*
 * Calls bindMobile on RegistLastActivity for a message whose what is 0, and ignores any other
 * message.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class RegistLastHandler extends Handler {
	
	final RegistLastActivity activity;

	RegistLastHandler(final RegistLastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			activity.bindMobile();
		}
	}
}
