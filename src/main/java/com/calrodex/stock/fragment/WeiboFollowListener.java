/*
 * Routes the adapter's follow and detail actions back to WeiboListFragment2: a follow tap becomes
 * a /collect/add request, and other operations open the topic detail.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class WeiboFollowListener implements WeiboAdapter.WeiboOperationListener {
    final WeiboListFragment2 outer;

    WeiboFollowListener(WeiboListFragment2 weiboListFragment2) {
        outer = weiboListFragment2;
    }

    @Override
    public void onUserFollow(WeiboUser user, RankType type, View followBtn) {
        ApiCallback callback = new FollowCallback(this, outer.getActivity(), user);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", user.id);
        // ANALYST maps to analyst; every other rank type is sent as member.
        params.put("type", (type == RankType.ANALYST) ? "analyst" : "member");
        // The user's followed state changes in FollowCallback once a result arrives, not here.
        outer.apiClient.get("/collect/add", params, callback);
    }

    @Override
    public void onOperation(String weiboId, String commentString) {
        outer.openTopicDetail(weiboId, commentString);
    }
}
