/*
 * When a delete request succeeds, this callback shows a toast and reloads the first 20 favourites
 * from offset 0, which replaces the owner's list so the removed item disappears.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CancelCollectCallback extends ApiCallback {

    CancelCollectCallback(CollectWeiboFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    final CollectWeiboFragment owner;

    @Override
    public void onResult(Object data) {
        ToastUtil.showToast("已取消收藏");
        owner.loadWeibo(0, 20);
    }
}
