/*
 * Completes a post from LiveSpeakActivity. The progress dialog is hidden on completion; on success
 * it shows a toast, returns RESULT_OK and closes the screen.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

/**
 * live直播发言监听器
 */
class SpeakCallback extends ApiCallback {
	final LiveSpeakActivity activity;

	SpeakCallback(LiveSpeakActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		activity.hideProgressDialog();
	}
	
	@Override
	public void onResult(Object result) {
		ToastUtil.showToast("发送成功");

		activity.setResult(Activity.RESULT_OK);

		activity.finish();
	}

}
