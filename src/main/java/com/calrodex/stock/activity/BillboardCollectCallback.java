/*
 * On a successful follow request, sets the billboard user's isCollect flag, redraws
 * BillboardActivity's adapter and shows a toast; errors go to the base callback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class BillboardCollectCallback extends ApiCallback {
    final BillboardActionListener listener;
    final Billboard billboard;

    BillboardCollectCallback(BillboardActionListener listener, Context context, Billboard billboard) {
        super(context);
        this.listener = listener;
        this.billboard = billboard;
    }

    @Override
    public void onResult(Object obj) {
        billboard.user.isCollect = true;
        listener.activity.adapter.notifyDataSetChanged();
        ToastUtil.showToast("关注成功");
    }
}
