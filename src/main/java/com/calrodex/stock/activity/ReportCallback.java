/*
 * Completes a report sent from LiveReportActivity. The progress dialog is hidden once the response
 * completes; on success a toast is shown and the screen closes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

/**
 * live直播举报监听器
 */
class ReportCallback extends ApiCallback {
	final LiveReportActivity activity;

	ReportCallback(LiveReportActivity activity, Context context) {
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
		ToastUtil.showToast("举报成功");
		activity.finish();
	}
}
