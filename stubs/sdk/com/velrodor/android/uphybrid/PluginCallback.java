// Stand-in for the UP hybrid SDK's PluginCallback (missing from src/main/java): hands a plugin's
// result back to the page call that started it.
package com.velrodor.android.uphybrid;

import org.json.JSONObject;

public class PluginCallback {

    private final UpHybridWebView webView;
    private final String callbackId;

    PluginCallback(UpHybridWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void sendResult(JSONObject data) {
        webView.sendResult(callbackId, data);
    }
}
