/*
 * Reloads the option list once a delete request returns a result; a network error leaves the list
 * as it is.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class DeleteCallback2 extends ApiCallback {

	final OptionListFragment fragment;

	DeleteCallback2(OptionListFragment fragment, Context context, Class<?> responseClass) {
		super(context, responseClass);
		this.fragment = fragment;
	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void onResult(Object result) {
		fragment.reloadData();
	}

}
