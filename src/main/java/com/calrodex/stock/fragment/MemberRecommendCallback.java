/*
 * Fills MemberRecommendFragment's queue with the recommended members and redraws the list. When
 * the result is null or has no members and the screen came from "splash", it starts MainActivity
 * and finishes the activity. Otherwise an empty result just empties the list, and a null result
 * leaves the list unchanged.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.bean.MemberRecommendList;
import com.calrodex.stock.net.ApiCallback;

class MemberRecommendCallback extends ApiCallback {
	final MemberRecommendFragment fragment;

	MemberRecommendCallback(MemberRecommendFragment fragment, Context context,
			Class classType) {
		super(context, classType);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			MemberRecommendList list = (MemberRecommendList) result;
			// The queue is replaced rather than appended to, so each reload on resume shows only
			// the latest list.
			fragment.queue.clear();
			fragment.queue.addAll(list.lists);
			if (fragment.queue.size() != 0) {
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.adapter.notifyDataSetChanged();
				if (fragment.from != null && fragment.from.equals("splash")) {
					Intent intent = new Intent(StockApp.getInstance()
							.getApplicationContext(), MainActivity.class);
					fragment.getActivity().startActivity(intent);
					fragment.getActivity().finish();
				}
			}
		} else {
			if (fragment.from != null && fragment.from.equals("splash")) {
				Intent intent = new Intent(StockApp.getInstance()
						.getApplicationContext(), MainActivity.class);
				fragment.getActivity().startActivity(intent);
				fragment.getActivity().finish();
			}
		}
	}
}
