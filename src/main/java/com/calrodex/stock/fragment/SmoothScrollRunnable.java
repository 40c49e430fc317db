/*
 * Starts an animated scroll that brings the position to the top edge of the list (offset 0).
 * scrollToPosition posts it through a Handler.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class SmoothScrollRunnable implements Runnable {
	final FollowWeiboFragment fragment;
	final AbsListView view;
	final int position;

	SmoothScrollRunnable(FollowWeiboFragment fragment,
			AbsListView view, int position) {
		this.fragment = fragment;
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		view.smoothScrollToPositionFromTop(position, 0);
	}
}
