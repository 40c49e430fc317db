/*
 * Ends a verification request in RegistActivity by dismissing progressDialog2 on both paths.
 * Success then calls openVerifyCode, while failure shows the server message in the tip dialog.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class RegistVerifyCallback extends ApiCallback {
	
	final RegistActivity activity;

	RegistVerifyCallback(final RegistActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int errorCode, String msg) {
		activity.tipDialog.setMessage(msg);
		activity.tipDialog.show();
		activity.progressDialog2.dismiss();
	}

	@Override
	public void onResult(Object result) {
		activity.progressDialog2.dismiss();
		activity.openVerifyCode();
	}
	
}
