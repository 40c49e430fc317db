/*
 * Pull-to-refresh handler for LiveListSecondActivity. Pulling down reloads from offset 0, and
 * pulling up asks for the next page from pageOffset, which RoomListSecondCallback advances by each
 * page's size.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class RoomListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>  {
	final LiveListSecondActivity activity;

	RoomListRefreshListener(LiveListSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadRooms(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadRooms(activity.pageOffset);
	}
}
