/*
 * Stores the earnest order on the finance detail screen and then starts the assets request, so the
 * progress indicator stays up through both calls.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.net.ApiCallback;

/**
 * The earnest panel shows the order next to the account assets, which are fetched next.
 */
class EarnestInfoCallback extends ApiCallback {
	final CapFinanceDetailActivity activity;

	EarnestInfoCallback(CapFinanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			activity.order = JSON.parseObject(result.toString(), FinanceOrder.class);
		}
		// requestAssets runs even when there is no result, so the assets still load without an
		// order.
		activity.requestAssets();
	}

	/**
	 * Only errors and failures hide the progress here; on success the assets request takes over.
	 */
	@Override
	protected void onError(int code, String msg) {
		super.onError(code, msg);
		activity.hideProgress();
	}

	@Override
	protected void onFailure() {
		activity.hideProgress();
	}
}
