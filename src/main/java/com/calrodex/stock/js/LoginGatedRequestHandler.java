/*
 * Bridge handler that sends logged-out users to the login screen, and otherwise stores the
 * callback as pendingCallback before calling onDataReceived with the data.
 */
package com.calrodex.stock.js;

import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;

class LoginGatedRequestHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    LoginGatedRequestHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // Set before onDataReceived runs, in a different field from the one
            // LoginGatedActionHandler uses, so the two kinds of request do not overwrite each
            // other's callback.
            activity.pendingCallback = responseCallback;
            activity.onDataReceived(o);
        }
    }
}
