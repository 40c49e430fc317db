/*
 * Loads older posts when a scroll comes to rest with the last row visible. It compares the last
 * visible position with the final index and calls loadTimeline("down", false), which appends.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final FollowWeiboFragment fragment;

	LoadMoreScrollListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			int positon = fragment.listView.getLastVisiblePosition();
			// For example, with 20 rows the target is index 19, and the request fires only if row
			// 19 is visible when scrolling stops.
			if (positon == fragment.listView.getCount() - 1)
				fragment.loadTimeline("down", false);
			break;
		default:
			break;
		}
	}
}
