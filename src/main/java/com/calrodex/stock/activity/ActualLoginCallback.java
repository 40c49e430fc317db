/*
 * Handles the reply to a login request made from ActualLoginActivity. Every outcome first closes
 * the activity's progress dialog if one exists. A successful reply's JSON "info" text is then
 * shown to the user, while an error also goes through the base class handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

class ActualLoginCallback extends ApiCallback {
    final ActualLoginActivity activity;

    ActualLoginCallback(ActualLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int errorCode, String info) {
        if(activity.progressDialog != null) activity.progressDialog.dismiss();
        super.onError(errorCode,info);
    }

    @Override
    public void onNetworkError() {
        if(activity.progressDialog != null) activity.progressDialog.dismiss();
    }

    @Override
    public void onResult(Object result) {
        if(activity.progressDialog != null) activity.progressDialog.dismiss();
        if(result != null) {
            // The result is cast to String before parsing. A null result only closes the dialog.
            JSONObject json = JSON.parseObject((String)result);
            String info = json.getString("info");
            activity.showMessage(info);
        }
    }
}
