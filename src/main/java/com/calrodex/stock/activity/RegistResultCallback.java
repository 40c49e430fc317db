/*
 * Ends the registration request for RegistLastActivity. Failures re-enable the next button, and
 * server errors also show their message in a dialog. Success shows a toast and posts message 0 to
 * the activity's handler.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class RegistResultCallback extends ApiCallback {

	final RegistLastActivity activity;
	
	RegistResultCallback(final RegistLastActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onError(int errorCode, String msg) {
		activity.nextButton.setClickable(true);
		activity.tipDialog.setMessage(msg);
		activity.tipDialog.show();
	}
	
	public void onNetworkError() {
		activity.nextButton.setClickable(true);
	}

	@Override
	public void onResult(Object result) {
		Toast.makeText(activity.context, "注册成功", Toast.LENGTH_SHORT).show();
		// Posting through the handler runs the next step after this callback returns rather than
		// inside it.
		activity.handler.sendEmptyMessage(0);
	}

}
