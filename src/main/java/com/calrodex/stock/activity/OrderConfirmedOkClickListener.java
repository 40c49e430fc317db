/*
 * Closes OrderConfirmedActivity after a confirming click. It dismisses loadingDialog if one
 * exists, shows a fixed toast and finishes; no request is sent from this listener.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class OrderConfirmedOkClickListener implements View.OnClickListener {
    final OrderConfirmedActivity activity;

    OrderConfirmedOkClickListener(OrderConfirmedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast("订阅成功");
        activity.finish();
    }
}
