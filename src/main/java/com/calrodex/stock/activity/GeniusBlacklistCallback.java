/*
 * Handles the response to adding or removing a blacklist entry by reloading the member info. For
 * type "add" it also drops cached notices from that user. Each path ends with a confirmation
 * toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.NoticeCache;
import com.calrodex.stock.util.ToastUtil;

class GeniusBlacklistCallback extends ApiCallback {
    final GeniusActivity activity;
    final String type;

    GeniusBlacklistCallback(GeniusActivity activity, Context context, String type) {
        super(context);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(Object result) {
        activity.loadMemberInfo();
        if ("add".equals(type)) {
            NoticeCache.removeNoticesOfUser(activity.geniusId);
            ToastUtil.showToast("加入黑名单成功");
        } else {
            ToastUtil.showToast("移出成功");
        }
    }

    /**
     * The empty body means the base class's network-error handling does not run for this request.
     */
    @Override
    public void onNetworkError() {
    }
}
