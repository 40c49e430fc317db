/*
 * Answers the page's token request with the stored token and code 1 when logged in or 0 when not,
 * then opens the login screen for logged-out users.
 */
package com.calrodex.stock.js;

import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求令牌！
 */
class TokenQueryHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    TokenQueryHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        boolean login = StockApp.getInstance().isLoggedIn();
        JSONObject jsonObject = new JSONObject();
        try {
            // The reply is sent before navigation, so the page learns the login state even when
            // the user is taken to the login screen; a JSONException sends nothing and skips the
            // redirect.
            jsonObject.put("token", StockApp.getInstance().getToken());
            jsonObject.put("code", login ? 1 : 0);
            responseCallback.responseCallback(jsonObject);
            if (!login) {
                // 没有登录，跳转到登录界面
                Intent intent = new Intent(activity,LoginActivity.class);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
