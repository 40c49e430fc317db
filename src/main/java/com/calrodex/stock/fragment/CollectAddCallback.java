/*
 * Handles the server reply to a follow request sent by CollectClickListener by showing a fixed
 * success toast.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CollectAddCallback extends ApiCallback {
    final CollectClickListener listener;

    CollectAddCallback(CollectClickListener listener,Context context ) {
        super(context);
        this.listener = listener;
    }


    /**
     * Network failures show no message and change nothing.
     */
    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object obj) {
        // Shown whenever a result arrives, without looking at obj.
        ToastUtil.showToast("关注成功");
    }
}
