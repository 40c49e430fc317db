package com.calrodex.stock.fragment;

import android.text.TextUtils;
import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class PullRefreshListener5 implements
		com.calrodex.stock.view.pullrefresh.PullToRefreshBase.OnRefreshListener<ListView> {
	final RevokeFragment fragment;

	PullRefreshListener5(RevokeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview) {
		// Clearing the cursor makes the load replace the list with the first page.
		fragment.nextPositionStr = null;
		fragment.loadRevokeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview) {
		// With no cursor there are no more pages, and the footer is finished here so it does not
		// stay stuck loading. A sent request finishes it when its answer comes.
		if (!TextUtils.isEmpty(fragment.nextPositionStr)) {
			fragment.loadRevokeList();
		} else {
			fragment.finishRefreshing();
		}
	}
}
