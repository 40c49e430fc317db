/*
 * Turns an account click in the popularity list into a follow request. It posts the user's id and
 * a type to /collect/add through the activity's client, and PopularityCollectCallback handles the
 * reply.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.adapter.PopularityAdapter2;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class PopularityCollectListener implements PopularityAdapter2.OnAccountClickListener {

    final PopularityActivity popularityActivity;

    PopularityCollectListener(PopularityActivity popularityActivity) {
        this.popularityActivity = popularityActivity;
    }

    @Override
    public void onAccountClick(final WeiboUser user, RankType type, View view) {
        PopularityCollectCallback cb = new PopularityCollectCallback(this, popularityActivity, user);
        Map<String, Object> params = new HashMap<>();
        params.put("id", user.id);
        // Only RankType.ANALYST maps to "analyst". Every other rank type, including null, is sent
        // as "member".
        params.put("type", type == RankType.ANALYST ? "analyst" : "member");
        popularityActivity.client.request("/collect/add", params, cb);

    }

}
