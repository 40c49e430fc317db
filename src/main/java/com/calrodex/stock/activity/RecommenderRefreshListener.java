/*
 * Drives paging on RecommenderActivity's pull-to-refresh list, with totalCount used as the offset
 * passed to loadPage.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RecommenderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final RecommenderActivity activity;
	
	RecommenderRefreshListener(final RecommenderActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down resets the offset to 0 so the first page reloads; pulling up loads from the
		// current count.
		activity.totalCount = 0;
		activity.loadPage(activity.totalCount);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.totalCount);
	}
}
