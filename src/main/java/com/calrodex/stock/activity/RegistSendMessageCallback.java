/*
 * On success, posts message 0 to RegistLastActivity's handler; on error, runs the base class's
 * error handling and then re-enables the next button.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class RegistSendMessageCallback extends ApiCallback {
	
	final RegistLastActivity activity;

	RegistSendMessageCallback(final RegistLastActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int errorCode, String msg) {
		// super is called first so the base class still reports the error.
		super.onError(errorCode, msg);
		activity.nextButton.setClickable(true);
	}

	@Override
	public void onResult(Object result) {
		activity.handler.sendEmptyMessage(0);
	}
}
