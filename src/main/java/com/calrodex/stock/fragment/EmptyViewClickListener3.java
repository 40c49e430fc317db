/*
 * Lets a tap on the revoke list's empty placeholder start the list refreshing again through its
 * pull-to-refresh view.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class EmptyViewClickListener3 implements View.OnClickListener {
	final RevokeFragment fragment;

	EmptyViewClickListener3(RevokeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pullRefreshList.startRefreshing(true, 100L);
	}
}
