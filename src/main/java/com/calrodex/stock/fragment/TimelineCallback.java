/*
 * Applies a timeline response to FollowWeiboFragment, stopping the loading indicators first in
 * every outcome. A response whose extra has a non-empty since_id becomes the new paging cursor;
 * otherwise the empty view is attached. Posts are appended, or replace the list when refresh is
 * set, and then go to the adapter. A null result matters only on refresh, where it clears the
 * list.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.net.ApiCallback;

import java.util.List;

class TimelineCallback extends ApiCallback {
	final FollowWeiboFragment fragment;
	final boolean refresh;

	TimelineCallback(FollowWeiboFragment fragment, Context context,
			Class classType, boolean refresh) {
		super(context, classType);
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected void onError(int error, String errorDescription) {
		super.onError(error, errorDescription);
		fragment.stopLoading();
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		fragment.stopLoading();
	}

	@Override
	public void onResult(Object result) {
		fragment.stopLoading();
		if (result != null) {
			WeiboContent bbsList = (WeiboContent) result;
			// When this check fails, the previous cursor in fragment.extra is kept unchanged.
			if (bbsList.extra != null
					&& !bbsList.extra.since_id.equals(""))
				fragment.extra = bbsList.extra;
			else
				fragment.addEmptyView();
			if (refresh)
				fragment.items.clear();
			fragment.items.addAll(bbsList.lists);
			fragment.adapter.setItems(fragment.items);
		} else {
			if (refresh) {
				fragment.addEmptyView();
				fragment.items.clear();
				fragment.adapter.setItems((List) null);
			}
		}
	}
}
