/*
 * Completes a successful password setup for CapPasswordSetActivity. A toast confirms it, the app
 * keeps the activity's password, and the screen closes with RESULT_OK. The reply body is not read.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class SetPasswordCallback extends ApiCallback {
    final CapPasswordSetActivity activity;

    SetPasswordCallback(CapPasswordSetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ToastUtil.showToast("密码设置成功");
        StockApp.getInstance().setAccountPassword(activity.password);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
