/*
 * Merges one page of rooms into LiveListSecondActivity's list. The offset the request was made
 * with decides whether the list is reset first. The refresh spinner stops when the response
 * completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.net.ApiCallback;

class RoomListSecondCallback extends ApiCallback {
	final LiveListSecondActivity activity;
	final int offset;

	RoomListSecondCallback(LiveListSecondActivity activity, Context context,
			Class clazz, int offset) {
		super(context, clazz);
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		activity.finishRefresh();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			LiveRoomLists rooms = (LiveRoomLists) result;

			// Offset 0 is a fresh load, so the shown list and pageOffset start over. For example,
			// a 10-room reply then leaves pageOffset at 10, and the next pull-up asks from 10.
			if (offset == 0) {
				activity.pageOffset = 0;
				activity.rooms.clear();
			}

			activity.pageOffset += rooms.lists.size();
			activity.rooms.addAll(rooms.lists);

			// The adapter is notified only when there is something to show or the list was just
			// cleared.
			if (activity.rooms.size() != 0 || offset == 0) {
				activity.roomAdapter.notifyDataSetChanged();
			}
		}
	}
}
