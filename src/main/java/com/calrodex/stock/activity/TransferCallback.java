/*
 * Answers the withdrawal submission for CapDrawcashActivity: any result, null included, shows a
 * toast and closes the screen, and the progress dialog is dismissed when the response completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class TransferCallback extends ApiCallback {
	final CapDrawcashActivity activity;

	TransferCallback(CapDrawcashActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.showToast("提现申请已提交");
		activity.finish();
	}

	@Override
	protected void onResponseComplete() {
		activity.progressDialog.dismiss();
	}
}
