/*
 * After a follow from the recommendation list succeeds, this marks that member as followed,
 * redraws the list through the fragment's adapter and shows a toast.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.MemberRecommend;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class MemberRecommendFollowCallback extends ApiCallback {
	final MemberRecommend recommend;
	final MemberRecommendFollowListener listener;

	MemberRecommendFollowCallback(MemberRecommendFollowListener listener,
			Context context, MemberRecommend recommend) {
		super(context);
		this.listener = listener;
		this.recommend = recommend;
	}

	@Override
	public void onResult(Object result) {
		// rotateMembers later drops members with isCollect set when they reach the head of the
		// queue.
		recommend.isCollect = true;
		listener.fragment.adapter.notifyDataSetChanged();
		ToastUtil.showToast("关注成功");
	}
}
