/*
 * Applies one page of the live history list to LiveHistoryActivity. The first page replaces the
 * adapter's items and toggles the empty view, and later pages are appended. The page size decides
 * whether more can be loaded, and the activity's loading state ends when the response completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.net.ApiCallback;

/**
 * live直播历史记录列表监听器
 */
class HistoryListCallback extends ApiCallback {
	final LiveHistoryActivity activity;

	HistoryListCallback(LiveHistoryActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		activity.finishLoading();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			LiveBeanList list = (LiveBeanList) result;
			if (activity.adapter != null) {
				if (list.lists != null) {
					// A nonzero offset means this is a follow-up page.
					if (activity.offset != 0) {
						activity.adapter.appendBeans(list.lists);
					} else {
						activity.adapter.setBeans(list.lists);
						if (list.lists.size() > 0) {
							activity.emptyView.setVisibility(View.GONE);
						} else {
							activity.emptyView.setVisibility(View.VISIBLE);
						}
					}

					// A page of 20 or more advances the offset and keeps scroll-loading on. A
					// shorter page resets the offset to 0 and turns loading off: after 20 then 7
					// items the offset is back to 0.
					if (list.lists.size() >= 20) {
						activity.offset += list.lists.size();
						activity.refreshList.setScrollLoadEnabled(true);
					} else {
						activity.offset = 0;
						activity.refreshList.setScrollLoadEnabled(false);
					}
				}
			}
		}
	}
}
