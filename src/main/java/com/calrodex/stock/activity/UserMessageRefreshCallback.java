/*
 * Handles the page of older messages for UserMessageActivity. The parsed reply goes to
 * showMessages. A null reply, a parse exception, an error or a failure ends the refresh through
 * completeRefresh.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * Puts the page of older messages in front of the list.
 */
class UserMessageRefreshCallback extends ApiCallback {
	final UserMessageActivity activity;

	UserMessageRefreshCallback(UserMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		try {
			if (result != null) {
				activity.showMessages(activity.parseMessages((String) result));
			} else {
				activity.completeRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.completeRefresh();
		}
	}

	@Override
	protected void onError(int code, String msg) {
		activity.completeRefresh();
		// The refresh ends before the base error handling runs.
		super.onError(code, msg);
	}

	@Override
	protected void onFailure() {
		activity.completeRefresh();
	}
}
