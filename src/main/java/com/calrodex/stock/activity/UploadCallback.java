/*
 * Reports the outcome of the upload to InfoVerifyActivity. On success the activity returns
 * RESULT_OK and closes. An error or a failure clears submitting and enables the upload button
 * again. The progress dialog is dismissed through onResponseComplete.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * A refused upload lets the user submit again.
 */
class UploadCallback extends ApiCallback {
	final InfoVerifyActivity activity;

	UploadCallback(InfoVerifyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.showToast("上传成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected void onError(int code, String msg) {
		// The base handler runs first, and then the screen is unlocked for another attempt.
		super.onError(code, msg);
		activity.submitting = false;
		activity.uploadButton.setEnabled(true);
	}

	@Override
	protected void onFailure() {
		activity.submitting = false;
		activity.uploadButton.setEnabled(true);
	}

	@Override
	protected void onResponseComplete() {
		activity.progressDialog.dismiss();
	}
}
