package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * 发送消息: once sent, the messages after the last known one are loaded, the sent one among them.
 */
class UserMessagePagingCallback extends ApiCallback {
	final UserMessageActivity activity;

	UserMessagePagingCallback(UserMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		try {
			activity.loadNextMessages(activity.lastMid, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
