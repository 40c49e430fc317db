/*
 * Completes a follow started from a timeline post's author. On success it marks the user as
 * followed, redraws the timeline list through the fragment's adapter and shows a toast.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CommentFollowCallback extends ApiCallback {
	final WeiboUser user;
	final WeiboActionListener listener;

	CommentFollowCallback(WeiboActionListener listener, Context context,
			WeiboUser user) {
		super(context);
		this.listener = listener;
		this.user = user;
	}

	@Override
	public void onResult(Object result) {
		user.isCollect = true;
		listener.fragment.adapter.notifyDataSetChanged();
		ToastUtil.showToast("关注成功");
	}
}
