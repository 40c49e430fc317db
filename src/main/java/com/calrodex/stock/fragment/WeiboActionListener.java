/*
 * Handles clicks on timeline rows. Following a post's author sends "/collect/add" with type
 * "analyst" for analyst rankings and "member" otherwise, and CommentFollowCallback redraws the
 * list on success. Clicking a post sends a "/weibo/praise" request of type "weibo". Clicks on
 * comment items do nothing.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class WeiboActionListener implements WeiboAdapter.WeiboClickListener {
	final FollowWeiboFragment fragment;

	WeiboActionListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void follow(WeiboUser user, RankType rankType, View v) {
		CommentFollowCallback callback = new CommentFollowCallback(this, fragment.getActivity(), user);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", user.id);
		String type = "member";
		if (rankType == RankType.ANALYST)
			type = "analyst";
		params.put("type", type);
		fragment.apiClient.request("/collect/add", params, callback);
	}

	@Override
	public void onClick(WeiboItem item) {
		// The callback keeps this same item object, so the praise flag and count change on the
		// data the row is built from.
		PraiseCallback callback = new PraiseCallback(this, fragment.getActivity(), item);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "weibo");
		params.put("id", item.id);
		fragment.apiClient.request("/weibo/praise", params, callback);
	}

	@Override
	public void onClick(WeiboCommentItem item) {

	}
}
