/*
 * Handles row operations from the timeline adapter. A follow tap sends "/collect/add" with type
 * "member" whatever the rank type, and on success FollowUserCallback disables the tapped view.
 * onOperation opens the post's detail screen through openTopicDetail.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class UserFollowListener implements WeiboAdapter.WeiboOperationListener {

	final FollowWeiboFragment fragment;

	UserFollowListener(FollowWeiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserFollow(WeiboUser user, RankType type, View v) {
		FollowUserCallback callback = new FollowUserCallback(this,
				fragment.getActivity(), user, v);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", user.id);
		params.put("type", "member");
		fragment.apiClient.request("/collect/add", params, callback);
	}

	@Override
	public void onOperation(String subject_id, String type) {
		fragment.openTopicDetail(subject_id, type);

	}

}
