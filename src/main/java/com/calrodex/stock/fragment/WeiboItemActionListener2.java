/*
 * Handles item clicks from the post adapter: a click on a post sends a praise request, while
 * follow and comment clicks do nothing here.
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

class WeiboItemActionListener2 implements WeiboAdapter.WeiboClickListener{
    final WeiboListFragment2 outer;

    WeiboItemActionListener2(WeiboListFragment2 weiboListFragment2) {
        outer = weiboListFragment2;

    }


    @Override
    public void follow(WeiboUser user, RankType type, View followBtn) {

    }

    @Override
    public void onClick(WeiboItem weibo) {
        PraiseCallback2 callback = new PraiseCallback2(this, outer.getActivity(), weibo);
        Map<String, Object> params = new HashMap<String, Object>();
        // The request names the target kind as weibo, plus the post id; PraiseCallback2 updates
        // the post's praise state when the result arrives.
        params.put("type", "weibo");
        params.put("id", weibo.id);
        outer.apiClient.get("/weibo/praise", params, callback);
    }

    @Override
    public void onClick(WeiboCommentItem comment) {

    }
}
