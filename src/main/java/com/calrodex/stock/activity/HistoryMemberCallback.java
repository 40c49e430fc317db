/*
 * Stores the member info fetched for LiveHistoryActivity and shows it. Network errors are ignored
 * here, and other errors go to the base handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.net.ApiCallback;

/**
 * live直播历史记录频道个人信息监听器
 */
class HistoryMemberCallback extends ApiCallback {
	final LiveHistoryActivity activity;

	HistoryMemberCallback(LiveHistoryActivity activity, Context context,
			Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	protected void onError(int code, String failedMsg) {
		super.onError(code, failedMsg);
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			// Kept on the activity so the share button can open this member's page.
			activity.member = (MemberInfo) result;
			activity.showMember(activity.member);
		}
	}

	@Override
	public void onNetworkError() {

	}
}
