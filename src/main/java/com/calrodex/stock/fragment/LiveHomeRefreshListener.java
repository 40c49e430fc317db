/*
 * Routes the feed's pull gestures: pull-down asks for newer entries and pull-up for history. Each
 * first sets loading, which holds off loadNewer() polling until the matching callback completes.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class LiveHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final LiveHomeFragment fragment;

	LiveHomeRefreshListener(LiveHomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view)
	{
		this.fragment.loading = true;
		this.fragment.refreshNewer();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view)
	{
		this.fragment.loading = true;
		this.fragment.loadHistory();
	}

}
