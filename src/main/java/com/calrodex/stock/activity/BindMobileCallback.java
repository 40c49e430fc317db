/*
 * Handles the reply to a mobile-binding request for BundleActivity. An error shows the server
 * message as a toast. Success saves the number, confirms with a toast and closes the activity with
 * RESULT_OK. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class BindMobileCallback extends ApiCallback {
    final BundleActivity activity;

    BindMobileCallback(BundleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(Object data) {
        // The number comes from activity.phoneNumber when the reply arrives, and commit() writes
        // it before finish() runs.
        activity.prefs.edit().putString("mobile", activity.phoneNumber).commit();
        Toast.makeText(activity.context, "手机号绑定成功", Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onNetworkError() {
    }
}
