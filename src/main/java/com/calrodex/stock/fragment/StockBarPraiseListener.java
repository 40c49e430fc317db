/*
 * WeiboAdapter item listener for StockBarFragment that turns a click on a post into a
 * /weibo/praise request, sent with type weibo and the post id through the fragment's apiClient;
 * StockBarPraiseCallback updates the item when the request succeeds.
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

class StockBarPraiseListener implements WeiboAdapter.WeiboClickListener{

    final StockBarFragment fragment;
    StockBarPraiseListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }

    @Override
    public void onClick(WeiboItem weiboItem) {
        StockBarPraiseCallback sbpcb = new    StockBarPraiseCallback(this,fragment.getActivity(),weiboItem);
        Map params = new HashMap();
        params.put("type", "weibo");
        params.put("id", weiboItem.id);
        fragment.apiClient.request("/weibo/praise", params,sbpcb);
    }

    /**
     * Comment-item clicks and follow calls made to this listener do nothing.
     */
    @Override
    public void onClick(WeiboCommentItem weiboCommentItem) {

    }

    @Override
    public void follow(WeiboUser weiboUser, RankType rankType, View view) {

    }
}
