/*
 * Forwards pull-to-refresh gestures to the owning PullRefreshListFragment. Pulling down calls its
 * loadLatest and pulling up calls its loadMore, and the view argument is ignored.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class BaseRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final PullRefreshListFragment fragment;

	BaseRefreshListener(PullRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadLatest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMore();
	}
}
