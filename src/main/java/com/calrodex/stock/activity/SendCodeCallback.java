/*
 * Handles the reply to VerifyCodeActivity's code request.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * A new code was sent: the countdown starts again from 60.
 */
class SendCodeCallback extends ApiCallback {
	final VerifyCodeActivity activity;

	SendCodeCallback(VerifyCodeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * On a server error, the resend view is enabled again and the server's message is shown in
	 * tipDialog.
	 */
	@Override
	protected void onError(int code, String msg) {
		activity.countText.setEnabled(true);
		activity.tipDialog.setMessage(msg);
		activity.tipDialog.show();
	}

	/**
	 * A failed request only re-enables the resend view and shows no message.
	 */
	@Override
	protected void onFailure() {
		activity.countText.setEnabled(true);
	}

	@Override
	public void onResult(Object result) {
		activity.showToast("验证码已发送,请注意查收");
		// countdown must be set before startCountdown runs.
		activity.countdown = 60;
		activity.startCountdown();
	}
}
