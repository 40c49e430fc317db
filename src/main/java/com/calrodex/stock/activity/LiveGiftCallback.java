/*
 * Merges a newly loaded gift page into LiveActivity's scrolling gift queue. The queue head takes
 * the first new gift's g_id, the current user's own gifts are dropped, and the rest are appended.
 * If anything remains, the gift timer restarts with scrollInterval.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GiftBean;
import com.calrodex.stock.bean.GiftBeanList;
import com.calrodex.stock.net.ApiCallback;

class LiveGiftCallback extends ApiCallback {
	final LiveActivity activity;

	LiveGiftCallback(LiveActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			GiftBeanList list = (GiftBeanList) result;
			if (list.lists.size() > 0) {
				if (activity.giftQueue != null) {
					// giftQueueUpdating stays true while the queue is being changed below.
					activity.giftQueueUpdating = true;
					if (activity.giftQueue.size() > 0) {
						GiftBean head = activity.giftQueue.get(0);
						head.g_id = list.lists.get(0).g_id;
					}
					if (activity.currentUser != null) {
						// Walking backwards keeps the remaining indexes valid while entries are
						// removed from the same list.
						for (int i = list.lists.size() - 1; i >= 0; i--) {
							GiftBean gift = list.lists.get(i);
							int userId = gift.user_id;
							if (activity.currentUser.getUid() == userId) {
								list.lists.remove(i);
							}
						}
					}
					if (list.lists.size() > 0) {
						activity.giftQueue.addAll(list.lists);
						// keep the queue bounded
						if (activity.giftQueue.size() > 60) {
							// Once the queue passes 60 entries, the 40 oldest are removed and
							// giftIndex restarts at 0. For example, 65 entries shrink to 25.
							for (int i = 0; i < 40; i++) {
								activity.giftQueue.remove(0);
							}
							activity.giftIndex = 0;
						}
						activity.startGiftTimer(activity.scrollInterval);
					}
					activity.giftQueueUpdating = false;
				}
			}
		}
	}
}
