/*
 * Completes a successful password reset. A success toast is shown, the app stores the password
 * from CapPsdResetActivity, and the screen closes with RESULT_OK for its caller.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class ResetPsdCallback extends ApiCallback {
    final CapPsdResetActivity activity;

    ResetPsdCallback(CapPsdResetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ToastUtil.showToast("密码重置成功");
        // activity.password must already hold the value that was sent.
        StockApp.getInstance().setAccountPassword(activity.password);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
