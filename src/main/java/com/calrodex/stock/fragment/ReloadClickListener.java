/*
 * Retries the timeline from the empty view. It shows the progress bar and calls loadTimeline with
 * no direction and reload set, so the result replaces the list.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final FollowWeiboFragment fragment;

	ReloadClickListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loadTimeline("", true);
	}
}
