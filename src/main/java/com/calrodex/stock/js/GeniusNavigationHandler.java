/*
 * Bridge handler that opens GeniusActivity for the user id sent by the page.
 */
package com.calrodex.stock.js;

import android.content.Intent;

import com.calrodex.stock.activity.GeniusActivity;

import org.json.JSONObject;

class GeniusNavigationHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    GeniusNavigationHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        JSONObject jsonObject = (JSONObject) o;
        // optInt yields 0 when uid is missing or not numeric, so the activity still starts with id
        // 0; the response callback is never invoked.
        int uid = jsonObject.optInt("uid");
        Intent intent = new Intent(activity, GeniusActivity.class);
        intent.putExtra("id", uid);
        activity.startActivity(intent);
    }
}
