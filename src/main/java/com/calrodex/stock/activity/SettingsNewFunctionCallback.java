/*
 * Opens the new-feature page. When the reply holds a non-empty url, NewsActivity is started with
 * it; a network error, a null result or a missing url shows a network-error toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SettingsNewFunctionCallback extends ApiCallback {
    final SettingsActivity activity;

    SettingsNewFunctionCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtil.showToast("网络异常");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            String url = jsonObject.optString("url");
            // optString gives an empty string for a missing url, so that case reaches the toast
            // below.
            if ((url != null) && (!url.equals(""))) {
                Intent intent = new Intent();
                // NewsActivity receives a fixed page title and the returned url as extras.
                intent.setClass(this.activity, NewsActivity.class);
                intent.putExtra("title", "新功能介绍");
                intent.putExtra("url", url);
                this.activity.startActivity(intent);
                return;
            }
            ToastUtil.showToast("网络异常");
            return;
        } catch (JSONException e) {
            // A reply that is not a JSON object is only logged, and no toast is shown.
            e.printStackTrace();
        }
    }
}
