/*
 * Maps timeline gestures to loadTimeline. Pulling down sends direction "up" as a reload, so items
 * is cleared first. Pulling up sends "down" and appends.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final FollowWeiboFragment fragment;

	PullRefreshListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadTimeline("up", true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadTimeline("down", false);
	}
}
