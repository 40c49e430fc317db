/*
 * Passes the room info fetched for LiveHistoryActivity to its showRoomInfo. A null result leaves
 * the display unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.net.ApiCallback;

/**
 * live直播历史记录频道房间信息监听器
 */
class HistoryRoomCallback extends ApiCallback {
	final LiveHistoryActivity activity;

	HistoryRoomCallback(LiveHistoryActivity activity, Context context,
			Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			LiveRoomBean bean = (LiveRoomBean) result;
			activity.showRoomInfo(bean);
		}
	}
}
