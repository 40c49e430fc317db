/*
 * API callback for InviteActivity that overrides the result and network-error hooks with empty
 * bodies, so neither one changes the activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class InviteCallback extends ApiCallback {
	final InviteActivity activity;

	InviteCallback(InviteActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
	}

	@Override
	public void onNetworkError() {
	}
}
