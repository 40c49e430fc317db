/*
 * Shows financing account assets on CapFinanceDetailActivity and hides its progress indicator in
 * onResponseComplete.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;

class AssetsCallback extends ApiCallback {
	final CapFinanceDetailActivity activity;

	AssetsCallback(CapFinanceDetailActivity activity, Context context, Class<?> clz) {
		super(context, clz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// The result goes to showAssets as it comes, null included.
		activity.showAssets((FinancingAccountAssets) result);
	}

	@Override
	protected void onResponseComplete() {
		activity.hideProgress();
	}
}
