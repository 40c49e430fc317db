/*
 * Applies a loaded live-room index to LiveActivity. It sets teacher and room, refreshes their
 * views, and builds the pager with or without the secrets page. It then reloads the gift queue
 * without the current user's gifts and rebuilds the live list with an optional notice entry on
 * top. Last, it marks the room as loaded.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.bean.GiftBean;
import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveRoomIndex;
import com.calrodex.stock.net.ApiCallback;

class LiveRoomCallback extends ApiCallback {
	final LiveActivity activity;

	LiveRoomCallback(LiveActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			LiveRoomIndex bean = (LiveRoomIndex) result;
			activity.teacher = bean.teacher_info;
			activity.roomBean = bean.zb;
			activity.updateRoomInfo(activity.roomBean);
			activity.updateTeacherInfo(activity.teacher);
			// has_miji controls both whether the pager includes the secrets page and whether
			// secretsButton is visible.
			activity.setupPager(activity.roomBean.has_miji);
			if (activity.roomBean.has_miji) {
				activity.secretsButton.setVisibility(View.VISIBLE);
			} else {
				activity.secretsButton.setVisibility(View.GONE);
			}
			if (activity.giftQueue != null) {
				// The queue is cleared before refilling. The timer starts whenever the server's
				// gift list was non-empty, even if filtering then removed every entry.
				activity.giftQueue.clear();
				if (bean.gift_lists != null && bean.gift_lists.size() > 0) {
					if (activity.currentUser != null) {
						// leave out the current user's own gifts
						for (int i = bean.gift_lists.size() - 1; i >= 0; i--) {
							GiftBean gift = bean.gift_lists.get(i);
							int userId = gift.user_id;
							if (activity.currentUser.getUid() == userId) {
								bean.gift_lists.remove(i);
							}
						}
					}
					activity.giftQueue.addAll(bean.gift_lists);
					activity.startGiftTimer(activity.scrollInterval);
				}
			}
			if (activity.liveList != null) {
				activity.liveList.clear();
				if (!TextUtils.isEmpty(bean.notic)) {
					// The notice becomes a synthetic LiveBean with zb_type 2 and living_notice
					// set. It takes the first entry's r_id (0 if there are no entries), the room
					// id and the current time in seconds.
					LiveBean noticeBean = new LiveBean();
					noticeBean.r_id = bean.zb_lists != null
							&& bean.zb_lists.size() > 0 ? bean.zb_lists.get(0).r_id
							: 0;
					noticeBean.content = bean.notic;
					noticeBean.zb_type = 2;
					noticeBean.h_id = activity.roomId;
					noticeBean.time = System.currentTimeMillis() / 1000;
					noticeBean.living_notice = true;
					activity.liveList.add(0, noticeBean);
				}
				if (bean.zb_lists != null && bean.zb_lists.size() > 0) {
					activity.liveList.addAll(bean.zb_lists);
				}
				// liveFragment must be non-null whenever liveList is. setList is called even when
				// the rebuilt list is empty.
				activity.liveFragment.setList(activity.liveList);
			}
			// roomLoaded is set only after a non-null result.
			activity.roomLoaded = true;
		}
	}
}
