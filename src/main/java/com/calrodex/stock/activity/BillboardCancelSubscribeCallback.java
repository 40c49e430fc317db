/*
 * After a successful unsubscribe, shows a toast and reloads BillboardActivity's list from page 0.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class BillboardCancelSubscribeCallback extends ApiCallback {
    final BillboardActivity activity;

    BillboardCancelSubscribeCallback(BillboardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        ToastUtil.showToast("取消订阅成功");
        activity.loadBillboards(0);
    }
}
