/*
 * Finishes ReportActivity with a success toast once a report request built with a result class
 * returns; a network error does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class ReportResultCallback extends ApiCallback {
	
	final ReportActivity activity;
	
	ReportResultCallback(final ReportActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}

	public void onNetworkError() {
	}
	
	@Override
	public void onResult(Object result) {
		Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
	
}
