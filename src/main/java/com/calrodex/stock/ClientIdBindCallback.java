package com.calrodex.stock;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * The push binding runs in the background: neither its result nor its failure is shown.
 */
class ClientIdBindCallback extends ApiCallback {

	ClientIdBindCallback(Context context) {
		super(context);
	}

	@Override
	protected void onError(int code, String msg) {
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
	}
}
