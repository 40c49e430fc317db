/*
 * Connects a pull-to-refresh list to two abstract loads. A BaseRefreshListener built with the
 * fragment routes pull-down to loadLatest and pull-up to loadMore, and stopRefreshing resets both
 * indicators once a load ends.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

/**
 * Base for pull-to-refresh lists. Subclasses supply loadLatest and loadMore and must assign
 * pullRefreshList before onActivityCreated(Bundle) runs, since it dereferences it.
 */
public abstract class PullRefreshListFragment extends BaseTrackedFragment {

	protected abstract void loadLatest();

	protected abstract void loadMore();

	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new BaseRefreshListener(
			this);

	protected PullToRefreshListView pullRefreshList;

	/**
	 * Both completions are reset because the caller need not know which gesture started the load.
	 */
	public void stopRefreshing() {
		pullRefreshList.onPullDownRefreshComplete();
		pullRefreshList.onPullUpRefreshComplete();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These settings are applied here rather than at construction, because pullRefreshList
		// only exists once the views are built.
		pullRefreshList.setPullLoadEnabled(false);
		pullRefreshList.setScrollLoadEnabled(true);
		pullRefreshList.setOnRefreshListener(refreshListener);
	}
}
