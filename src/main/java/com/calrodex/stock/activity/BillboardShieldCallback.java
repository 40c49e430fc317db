/*
 * Handles the reply to a "/message/shield" request: on success it shows a toast, sets the
 * billboard user's isDefriend flag to false and redraws the adapter.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class BillboardShieldCallback extends ApiCallback {
    final BillboardActionListener listener;
    final Billboard billboard;

    BillboardShieldCallback(BillboardActionListener listener, Context context, Billboard billboard) {
        super(context);
        this.listener = listener;
        this.billboard = billboard;
    }

    /**
     * The empty override means a network error causes no action here.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        ToastUtil.showToast("移出成功");
        billboard.user.isDefriend = false;
        listener.activity.adapter.notifyDataSetChanged();
    }
}
