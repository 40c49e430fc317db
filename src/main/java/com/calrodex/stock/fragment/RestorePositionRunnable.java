/*
 * Runs after scrolling has settled and calls setSelection with the ScrollStateListener's position,
 * so the list lands exactly on the target row.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class RestorePositionRunnable implements Runnable {
	final ScrollStateListener listener;
	final AbsListView view;

	RestorePositionRunnable(ScrollStateListener listener,
			AbsListView view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		view.setSelection(listener.position);
	}
}
