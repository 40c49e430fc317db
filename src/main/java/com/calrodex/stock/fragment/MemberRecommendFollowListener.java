/*
 * Handles follow taps in the recommendation list by sending one "/collect/add" request for that
 * member. MemberRecommendFollowCallback applies the result.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.PopularityAdapter;
import com.calrodex.stock.bean.MemberRecommend;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class MemberRecommendFollowListener implements
		PopularityAdapter.FollowListener {

	final MemberRecommendFragment fragment;

	MemberRecommendFollowListener(MemberRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void follow(MemberRecommend m, RankType rankType, View v) {
		MemberRecommendFollowCallback callback = new MemberRecommendFollowCallback(
				this, fragment.getActivity(), m);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", m.id);
		String type = "member";
		// Only ANALYST maps to "analyst". Every other rank type, and null, stays "member".
		if (rankType == RankType.ANALYST)
			type = "analyst";
		params.put("type", type);
		fragment.apiClient.request("/collect/add", params, callback);
	}
}
