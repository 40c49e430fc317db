package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * A bound card returns RESULT_OK to the binding screen, which shows the success dialog.
 */
class BindSmsCallback extends ApiCallback {
	final CapVerifyCodeActivity activity;

	BindSmsCallback(CapVerifyCodeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected void onError(int code, String msg) {
		activity.showMessage(msg);
	}

	@Override
	protected void onResponseComplete() {
		activity.progressDialog.dismiss();
	}
}
