/*
 * When the server confirms cancelling the financing order, toasts the success and finishes
 * CapFinanceDetailActivity. onResponseComplete hides its progress indicator, and errors fall to
 * ApiCallback's inherited handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CapFinanceCancelCallback extends ApiCallback {
	final CapFinanceDetailActivity activity;

	CapFinanceCancelCallback(CapFinanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast("取消订单成功");
		activity.finish();
	}

	@Override
	protected void onResponseComplete() {
		activity.hideProgress();
	}
}
