/*
 * Click handler bound to one room row of LiveListSecondActivity's room adapter. It opens the live
 * screen with the row's t_id and h_id, through the adapter's activity.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.util.ActivityNavigator;

class RoomItemClickListener implements View.OnClickListener {
	final LiveListSecondActivity.RoomAdapter adapter;
	final LiveRoomListBean bean;

	RoomItemClickListener(LiveListSecondActivity.RoomAdapter adapter, LiveRoomListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// A row without a bean ignores the tap.
		if(bean != null) {
			ActivityNavigator.startLive(adapter.activity, bean.zb.t_id, bean.zb.h_id);
		}
	}
}
