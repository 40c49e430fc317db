/*
 * Click listener that requires login: logged-out users go to the login screen, and logged-in users
 * trigger the page's JS_HANDLER_MY_CARD handler with their token.
 */
package com.calrodex.stock.js;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

class MyCardClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    MyCardClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", StockApp.getInstance().getToken());
                // Called without a response callback, so no callbackId is sent and no reply is
                // expected; the message is queued if the page has not yet signalled readiness.
                activity.jsBridge.callHandler("JS_HANDLER_MY_CARD", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
