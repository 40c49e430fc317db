/*
 * Receives WeiboAdapter's row actions for StockBarFragment: a follow sends /collect/add through
 * the fragment's apiClient, and other operations open the topic detail screen.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.RankType;

import java.util.HashMap;
import java.util.Map;

class StockBarFollowListener implements WeiboAdapter.WeiboOperationListener{
    final StockBarFragment fragment;

    StockBarFollowListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }

    @Override
    public void onUserFollow(WeiboUser user, RankType type, View view) {

        StockBarFollowCallback sfcb = new StockBarFollowCallback(this,fragment.getActivity(),user);
        Map params = new HashMap();
        params.put("id", user.id);
        // RankType.ANALYST is sent as type analyst; every other rank type is sent as member.
        params.put("type",(type== RankType.ANALYST)?"analyst":"member");
        fragment.apiClient.request("/collect/add",params,sfcb);

    }

    @Override
    public void onOperation(String weiboId, String type) {
        // weiboId and type pass straight to openTopicDetail, where only type comment adds an
        // extra.
        fragment.openTopicDetail(weiboId,type);
    }
}
