/*
 * Reads the comment permission setting from a reply. The raw auth value is stored on
 * SettingsActivity, and the matching label is shown in commentAuthText.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SettingsAuthCallback extends ApiCallback {
    final SettingsActivity activity;

    SettingsAuthCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // optString returns an empty string for a missing auth key, so the equals checks
                // below never get null. The raw value is stored even when it matches none of them.
                this.activity.commentAuthContent = jsonObject.optString("auth");
                if (this.activity.commentAuthContent.equals("all")) {
                    this.activity.commentAuthText.setText("所有的人");
                }
                if (this.activity.commentAuthContent.equals("collect")) {
                    this.activity.commentAuthText.setText("我关注的人");
                }
                if (this.activity.commentAuthContent.equals("none")) {
                    this.activity.commentAuthText.setText("关闭");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
