package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class HistoryRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final LiveHistoryActivity activity;

	HistoryRefreshListener(LiveHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.offset = 0;
		activity.loadHistoryList();
		activity.loadMemberInfo();
		activity.loadLiveInfo();
		activity.finishLoading();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The list's callback ends the load when its response completes; with no page to ask
		// for, it ends here.
		if (activity.offset != 0) {
			activity.loadHistoryList();
		} else {
			activity.finishLoading();
		}
	}
}
