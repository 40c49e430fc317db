/*
 * Opens the live room of one home-feed row, using the t_id and h_id from the room's zb data; a
 * null room makes the tap do nothing.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.util.ActivityNavigator;

class LiveRoomClickListener2 implements View.OnClickListener {
	final IndexAdapter2 adapter;
	final LiveRoomListBean liveRoom;

	LiveRoomClickListener2(IndexAdapter2 indexAdapter2, LiveRoomListBean liveRoom) {
		adapter = indexAdapter2;
		this.liveRoom = liveRoom;
	}

	@Override
	public void onClick(View view) {
		if (liveRoom != null) {
			ActivityNavigator.startLive(adapter.context, liveRoom.zb.t_id, liveRoom.zb.h_id);
		}
	}
}
