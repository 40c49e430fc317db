package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class DeleteCallback2 extends ApiCallback {

	final OptionListFragment fragment;

	DeleteCallback2(OptionListFragment o, Context c, Class<?> cl) {
		super(c, cl);
		fragment = o;
	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void onResult(Object result) {
		// Reloads the full list after a delete. Network errors are ignored, so the list stays as
		// shown.
		fragment.reloadData();
	}

}
