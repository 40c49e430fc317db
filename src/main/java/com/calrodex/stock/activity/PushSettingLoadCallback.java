/*
 * Reads the server's push setting and applies it in two places: to the activity's switch and to
 * the competition key in its shared preferences. The result's string form is parsed as JSON. A
 * missing or non-boolean competition field throws JSONException, which is printed and leaves both
 * the switch and the preference unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PushSettingLoadCallback extends ApiCallback {


    final PushSettingActivity pushSettingActivity;

    PushSettingLoadCallback(PushSettingActivity pushSettingActivity, Context context) {
        super(context);
        this.pushSettingActivity = pushSettingActivity;
    }

    @Override
    public void onResult(Object result) {
        try {
            JSONObject resultObj = new JSONObject(result.toString());
            boolean isChecked = resultObj.getBoolean("competition");
            pushSettingActivity.pushSwitch.setChecked(isChecked);
            // commit writes the preference synchronously before returning.
            pushSettingActivity.prefs.edit().putBoolean("competition", isChecked).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkError() {
    }
}
