/*
 * Handles a successful unsubscribe response by showing a "取消订阅成功" (unsubscribe succeeded) toast
 * and reloading the subscription list.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CancelSubscribeCallback extends ApiCallback {
    final SubscribeActionHandler handler;

    CancelSubscribeCallback(SubscribeActionHandler handler, Context ctx) {
        super(ctx);
        this.handler = handler;
    }

    @Override public void onResult(Object data) {
        ToastUtil.showToast("取消订阅成功");
        // Resetting offset makes the reload start at the first row, and loadedCount rows are asked
        // for in one request, so the list keeps the length it had.
        handler.fragment.offset = 0;
        handler.fragment.loadOrders(handler.fragment.loadedCount, true);
    }
}
