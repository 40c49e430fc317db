/*
 * Bridge handler that sends logged-out users to the login screen, and otherwise stores the
 * response callback on the activity before calling onActionResult with the data.
 */
package com.calrodex.stock.js;

import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;

class LoginGatedActionHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    LoginGatedActionHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // Stored before the call, so it is already in place while onActionResult runs; when
            // logged out, the request is dropped and never answered.
            activity.responseCallback = responseCallback;
            activity.onActionResult(o);
        }
    }
}
