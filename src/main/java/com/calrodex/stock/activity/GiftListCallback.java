/*
 * Receives the gift list for LiveGiftActivity and updates the shown balance. Unless only the
 * balance was asked for, it splits the gifts into pages of eight for the activity to show. Replies
 * that arrive after the activity has finished are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.GiftList;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * live直播送礼物，获取用户牛币余额和礼物列表监听器
 */
class GiftListCallback extends ApiCallback {
	final LiveGiftActivity activity;
	final boolean balanceOnly;

	GiftListCallback(LiveGiftActivity activity, Context context,
			Class clazz, boolean balanceOnly) {
		super(context, clazz);
		this.activity = activity;
		this.balanceOnly = balanceOnly;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
	}

	@Override
	public void onResult(Object result) {
		if (!activity.finished) {
			activity.progressBar.setVisibility(View.GONE);
			if (result != null) {
				GiftList gifts = (GiftList) result;

				activity.updateBalance(gifts.balance);

				// The balance is applied even when balanceOnly is set or the list is null. Only
				// the paging needs a list.
				if (gifts.lists != null && !balanceOnly) {
					int size = gifts.lists.size();
					// 每页8个礼物
					List pages = new ArrayList();
					List pageList;
					// Moves gifts off the front of the reply's own list eight at a time, so that
					// list empties as pages fill. For example, 19 gifts give pages of 8 and 8 and
					// leave 3; exactly 16 stops after one page and leaves 8.
					if (size > 8) {
						while (gifts.lists.size() > 8) {
							pageList = new ArrayList();
							for (int j = 0; j < 8; j++) {
								pageList.add(gifts.lists.get(0));
								gifts.lists.remove(0);
							}
							pages.add(pageList);
						}
					}
					// Holds the last 1 to 8 gifts. With an empty list no page is added, and
					// populatePages gets an empty list.
					if (gifts.lists.size() > 0) {
						pageList = new ArrayList();
						pageList.addAll(gifts.lists);
						pages.add(pageList);
					}

					activity.populatePages(pages);
				}
			}
		}
	}
}
