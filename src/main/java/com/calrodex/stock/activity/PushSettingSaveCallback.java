/*
 * Stores the push setting locally only after the server accepts the change. "on" writes true and
 * "off" writes false to the competition preference. Any other switchValue writes nothing, and
 * network errors hit an empty override, so the preference keeps its old value.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class PushSettingSaveCallback extends ApiCallback {


    final PushSettingActivity pushSettingActivity;
    final String switchValue;

    PushSettingSaveCallback(PushSettingActivity pushSettingActivity, Context context, String switchValue) {
        super(context);
        this.pushSettingActivity = pushSettingActivity;
        this.switchValue = switchValue;
    }

    @Override
    public void onResult(Object result) {
        if (switchValue.equals("off")) {
            pushSettingActivity.prefs.edit().putBoolean("competition", false).commit();
        } else if (switchValue.equals("on")) {
            pushSettingActivity.prefs.edit().putBoolean("competition", true).commit();
        }
    }

    @Override
    public void onNetworkError() {
    }
}
