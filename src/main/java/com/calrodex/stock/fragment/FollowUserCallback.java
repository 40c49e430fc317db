/*
 * Completes a follow tapped on a timeline row. On success it marks the user as followed, disables
 * the tapped view so it cannot be pressed again, and shows a toast; the list itself is not
 * redrawn.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class FollowUserCallback extends ApiCallback {
	final WeiboUser user;
	final View view;
	final UserFollowListener listener;

	FollowUserCallback(UserFollowListener listener,
			Context context, WeiboUser user, View textView) {
		super(context);
		this.listener = listener;
		this.user = user;
		this.view = textView;
	}

	@Override
	public void onResult(Object result) {
		user.isCollect = true;
		view.setEnabled(false);
		ToastUtil.showToast("关注成功");
	}
}
