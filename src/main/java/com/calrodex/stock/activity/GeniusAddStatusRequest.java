/*
 * Callback for the push status: it parses the result's string form as JSON, reads the boolean
 * "niuren", stores it on the activity and in its preferences, and sets the switch. The genius
 * section is shown and the push list loaded only when the value is true.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GeniusAddStatusRequest extends ApiCallback {

    final GeniusAddActivity activity;

    GeniusAddStatusRequest(GeniusAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        JSONObject body;

        // A null result becomes the text "null", and that or a missing key throws JSONException,
        // which is only printed, so the earlier state stays.
        try {
            body = new JSONObject(String.valueOf(obj));

            activity.isNiuren = body.getBoolean("niuren");
            activity.prefs.edit().putBoolean("niuren", activity.isNiuren).commit();
            activity.pushSwitch.setChecked(activity.isNiuren);
            if (activity.isNiuren) {
                activity.geniusView.setVisibility(View.VISIBLE);
                activity.loadMyPushList();
            } else {
                activity.geniusView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkError() {

    }
}
