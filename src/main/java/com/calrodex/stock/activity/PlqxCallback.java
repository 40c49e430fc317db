/*
 * After a setting request returns a result, rebuilds PlqxActivity's options with buildOptions and
 * shows a toast naming the chosen AuthOption's label. The setting is fixed at construction, so
 * each request needs its own callback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class PlqxCallback extends ApiCallback {
    final PlqxActivity activity;
    final PlqxActivity.AuthOption setting;

    PlqxCallback(PlqxActivity activity, Context context, PlqxActivity.AuthOption setting) {
        super(context);

        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onResult(Object result) {
        activity.buildOptions();
        ToastUtil
                .showToast("设置为" + setting.label + "成功");
    }
}
