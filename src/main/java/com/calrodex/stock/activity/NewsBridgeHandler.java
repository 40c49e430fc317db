/*
 * Bridge handler that accepts any message and does nothing with it; neither the data nor
 * responseCallback is used.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.js.WebViewJavascriptBridge;

class NewsBridgeHandler implements WebViewJavascriptBridge.MessageHandler {
    final NewsActivity activity;

    NewsBridgeHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
    }
}
