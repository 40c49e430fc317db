/*
 * When a blacklist add from UserMessageActivity succeeds, shows a toast. Errors and network
 * failures fall to the handling inherited from ApiCallback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

/**
 * 加入黑名单
 */
class BlacklistAddCallback extends ApiCallback {
	final UserMessageActivity activity;

	BlacklistAddCallback(UserMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast("已加入黑名单");
	}
}
