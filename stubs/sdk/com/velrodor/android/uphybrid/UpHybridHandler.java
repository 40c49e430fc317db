// Stand-in for the UP hybrid SDK's bridge handler (missing from src/main/java): the page calls
// exec() through the JavaScript interface and the call goes to the named plugin's execute().
package com.velrodor.android.uphybrid;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpHybridHandler {

    private final UpHybridWebView webView;
    final Map<String, UpHybridPlugin> plugins = new HashMap<>();

    UpHybridHandler(UpHybridWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void exec(final String plugin, final String action, final String args, final String callbackId) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                UpHybridPlugin target = plugins.get(plugin);
                if (target == null) {
                    return;
                }
                try {
                    JSONObject json = args == null || args.length() == 0 ? new JSONObject() : new JSONObject(args);
                    target.execute(action, json, new PluginCallback(webView, callbackId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
