package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.BBSRecommendFollowActivity;

class OpenRecommendClickListener implements View.OnClickListener {
	final FollowWeiboFragment fragment;

	OpenRecommendClickListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), BBSRecommendFollowActivity.class);

		// Request code 100 is handled in FollowWeiboFragment.onActivityResult(int, int, Intent), which loads the
		// timeline if nothing has been loaded.
		fragment
				.getParentFragment()
				.getActivity()
				.startActivityForResult(intent, 100);
	}
}
