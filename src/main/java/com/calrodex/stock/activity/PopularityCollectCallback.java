/*
 * Completes a follow request from PopularityCollectListener. On success it marks the clicked user
 * as collected, redraws the popularity adapter and shows a fixed toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class PopularityCollectCallback extends ApiCallback {

    final PopularityCollectListener owner;
    final WeiboUser user;

    PopularityCollectCallback(PopularityCollectListener owner, Context context, WeiboUser user) {
        super(context);
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onResult(Object result) {
        // The user object passed in from the click is updated in place, then the adapter is
        // notified.
        user.isCollect = true;
        owner.popularityActivity.adapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
