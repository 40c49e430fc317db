/*
 * Toggles the analyst's collect flag on RecommenderActivity once a follow request returns, then
 * updates the follow button background and shows a toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

class FollowToggleCallback extends ApiCallback {
	
	final RecommenderActivity activity;
	
	FollowToggleCallback(final RecommenderActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}
	
	/**
	 * A network error changes nothing, so the flag keeps its old value.
	 */
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		// The flag is read as it stood before the request: true becomes false with user_follow,
		// and false becomes true with user_unfollow.
		if (activity.analyst.collect) {
			activity.analyst.collect = false;
			activity.followView.setBackgroundResource(R.drawable.user_follow);
			activity.showToast("已取消关注");
		}else {
			activity.analyst.collect = true;
			activity.followView.setBackgroundResource(R.drawable.user_unfollow);
			activity.showToast("关注成功");
		}
	}
	
}
