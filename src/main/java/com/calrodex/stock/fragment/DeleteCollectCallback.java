/*
 * Handles the delete reply by reloading the collected list from offset 0 and showing a toast.
 * onNetworkError has an empty body.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class DeleteCollectCallback extends ApiCallback {
    final CollectViewPointFragment owner;

    DeleteCollectCallback(CollectViewPointFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        owner.offset = 0;
        owner.loadData();
        ToastUtil.showLongToast("已取消收藏");
    }
}
