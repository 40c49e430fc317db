/*
 * Callback for the report request. On success it shows a fixed success toast and changes no state;
 * errors use ApiCallback's default handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class ReportSuccessCallback extends ApiCallback {
    private final TopicDetailActivity activity;

    ReportSuccessCallback(TopicDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        ToastUtil.showToast("举报成功");
    }
}
