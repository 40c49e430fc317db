/*
 * Success handler for the /collect/add request from StockBarFollowListener. It marks the followed
 * user as collected, redraws the owning StockBarFragment's adapter and shows a toast; the response
 * body is not read.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class StockBarFollowCallback extends ApiCallback{
    final StockBarFollowListener parent;
    final WeiboUser user;

    StockBarFollowCallback(StockBarFollowListener listener,Context c,WeiboUser tuser){
        super(c);
        this.parent  = listener;
        this.user = tuser;
    }


    @Override
    public void onResult(Object result) {
        user.isCollect = true;
        parent.fragment.weiboAdapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
