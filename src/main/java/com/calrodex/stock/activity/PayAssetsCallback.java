/*
 * Handles PayActivity's account-assets reply without reading it. The SMS check starts for
 * currentOrder, and nothing happens when no order is set.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class PayAssetsCallback extends ApiCallback {
	final PayActivity activity;

	PayAssetsCallback(PayActivity activity, Context context, Class<?> clz) {
		super(context, clz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (activity.currentOrder != null) {
			activity.startCheckPhone(activity.currentOrder);
		}
	}
}
