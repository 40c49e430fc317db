// Stand-in for the UP hybrid SDK's WebView (missing from src/main/java): a WebView with JavaScript
// on, named plugins the page calls through the "UpHybrid" interface, and page events forwarded to an
// UpHybridCallback.
package com.velrodor.android.uphybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.Map;

public class UpHybridWebView extends WebView {

    private final UpHybridHandler handler;
    private UpHybridCallback callback;

    public UpHybridWebView(Context context) {
        super(context);
        handler = new UpHybridHandler(this);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(handler, "UpHybrid");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callback != null) {
                    callback.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(view, view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return callback != null && callback.shouldOverrideUrlLoading(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callback != null) {
                    callback.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setUpHybridCallback(UpHybridCallback callback) {
        this.callback = callback;
    }

    /** Makes the plugin class by name; a class that can't be made is left out. */
    public void registerPlugin(String name, String className, Map<String, Object> config) {
        try {
            UpHybridPlugin plugin = (UpHybridPlugin) Class.forName(className).newInstance();
            plugin.config = config;
            plugin.initialize(handler, this);
            handler.plugins.put(name, plugin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendResult(String callbackId, JSONObject data) {
        loadUrl("javascript:UpHybrid.onResult(" + JSONObject.quote(callbackId) + "," + data + ")");
    }

    /** Ends every plugin and drops the page interface. */
    public void release() {
        for (UpHybridPlugin plugin : handler.plugins.values()) {
            plugin.onDestroy();
        }
        handler.plugins.clear();
        removeJavascriptInterface("UpHybrid");
    }
}
