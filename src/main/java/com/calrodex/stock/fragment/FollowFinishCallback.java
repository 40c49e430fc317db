/*
 * Handles the result of the bulk follow sent by MemberRecommendFragment. On success it shows a
 * toast and finishes the hosting activity, first opening MainActivity when the screen came from
 * "splash".
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class FollowFinishCallback extends ApiCallback {
	final String from;
	final MemberRecommendFragment fragment;

	FollowFinishCallback(MemberRecommendFragment fragment, Context context,
			String from) {
		super(context);
		this.fragment = fragment;
		this.from = from;
	}

	@Override
	public void onResult(Object result) {
		if (from != null && from.equals("splash")) {
			Intent intent = new Intent(StockApp.getInstance()
					.getApplicationContext(), MainActivity.class);
			// MainActivity is started before the activity finishes, so the splash flow goes on
			// into the main screen instead of ending.
			fragment.startActivity(intent);
		}
		ToastUtil.showToast("关注成功");
		fragment.getActivity().finish();
	}
}
