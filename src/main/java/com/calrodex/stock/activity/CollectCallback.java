/*
 * On a successful collect request, shows a toast chosen by the current has_collect flag and then
 * flips that flag.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CollectCallback extends ApiCallback {
    private final TopicDetailActivity activity;

    CollectCallback(TopicDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        // The toast reads the old flag value, so it must come before the flip.
        ToastUtil.showToast(activity.weiboItem.has_collect ? "已取消收藏" : "收藏成功");
        activity.weiboItem.has_collect = !activity.weiboItem.has_collect;
    }
}
