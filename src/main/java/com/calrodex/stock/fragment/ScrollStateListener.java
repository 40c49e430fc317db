package com.calrodex.stock.fragment;

import android.os.Handler;
import android.widget.AbsListView;

/**
 * Temporary listener set by scrollToPosition. Once scrolling settles, it puts back the load-more
 * listener and snaps to the position.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
	final FollowWeiboFragment fragment;

	final int position;

	ScrollStateListener(FollowWeiboFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Restored before the snap, so the next idle state can trigger loading more again.
			view.setOnScrollListener(fragment.scrollListener);
			new Handler().post(new RestorePositionRunnable(this, view));
		}
	}
}
