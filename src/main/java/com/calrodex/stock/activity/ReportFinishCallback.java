/*
 * Shows a report-success toast through ToastUtil and finishes ReportActivity once the report
 * request succeeds; a network error leaves the screen open.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class ReportFinishCallback extends ApiCallback {

	final ReportActivity activity;
	
	ReportFinishCallback(final ReportActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onNetworkError() {
		 
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast("举报成功");
		activity.finish();
	}
}
