/*
 * Completes a follow request by marking the user as followed, refreshing the owning list's adapter
 * and showing a success toast; the reply body is not read.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class FollowCallback extends ApiCallback {
    final WeiboFollowListener outer;
    final WeiboUser user;

    FollowCallback(WeiboFollowListener weiboFollowListener, Context context, WeiboUser weiboUser) {
        super(context);
        outer = weiboFollowListener;
        user = weiboUser;
    }

    @Override
    public void onResult(Object result) {
        user.isCollect = true;
        // outer.outer reaches the fragment through the listener that created this callback.
        outer.outer.adapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
