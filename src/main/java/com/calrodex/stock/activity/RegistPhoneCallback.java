/*
 * Handles the phone-number check in RegistActivity. An error shows the server message in a dialog,
 * and success opens a confirm dialog saying a verification SMS will go to the activity's mobile.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class RegistPhoneCallback extends ApiCallback {
	
	final RegistActivity activity;

	RegistPhoneCallback(final RegistActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int errorCode, String msg) {
		activity.tipDialog.setMessage(msg);
		activity.tipDialog.show();
	}

	@Override
	public void onResult(Object result) {
		activity.confirmDialog.setTitle("确认手机号码");
		// The number is appended to the message text with no separator.
		activity.confirmDialog.setMessage("我们将发送验证码短信到这个号码"
				+ activity.mobile);
		activity.confirmDialog.show();
	}
	
	
}
