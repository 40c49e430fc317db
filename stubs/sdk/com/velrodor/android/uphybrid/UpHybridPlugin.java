// Stand-in for the UP hybrid SDK's plugin base (missing from src/main/java). UpHybridWebView makes
// one instance per registered name, gives it its config and passes it the page's calls.
package com.velrodor.android.uphybrid;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class UpHybridPlugin {

    private UpHybridWebView webView;
    Map<String, Object> config;

    public void initialize(UpHybridHandler eventHandler, UpHybridWebView webview) {
        this.webView = webview;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public Object getConfigValue(String key) {
        return config == null ? null : config.get(key);
    }

    /** Returns true when the action was taken; the result may follow through the callback. */
    public abstract boolean execute(String action, JSONObject args, PluginCallback callback) throws JSONException;

    public void onDestroy() {
    }
}
