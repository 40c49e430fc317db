/*
 * Flips RecommendStockActivity's collected flag when a collect request returns, then swaps the
 * follow button's icon and shows a toast matching the new state.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

class CollectStockCallback extends ApiCallback {

	final RecommendStockActivity activity;
	
	CollectStockCallback(final RecommendStockActivity activity, Context context, Class<?> clz) {
		super(context, clz);
		this.activity = activity;
	}
	
	/**
	 * A network error leaves the flag and the icon unchanged.
	 */
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		// The branch depends only on the flag as it stood before the call, not on the result, so
		// the flag must match what the server was asked to do.
		if (activity.collected) {
			activity.collected = false;
			activity.followView.setBackgroundResource(R.drawable.uncollected);
			activity.showToast("已取消收藏");
		}else {
			activity.collected = true;
			activity.followView.setBackgroundResource(R.drawable.collected);
			activity.showToast("收藏成功");
		}
	}

}
