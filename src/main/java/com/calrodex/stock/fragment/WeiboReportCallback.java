/*
 * Shows a toast saying the report succeeded once the report request returns a result. The response
 * object itself is not read.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class WeiboReportCallback extends ApiCallback {

    final WeiboActionHandler owner;

    WeiboReportCallback(final WeiboActionHandler owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onResult(final Object object) {
        ToastUtil.showToast("举报成功");
    }

}
