/*
 * Bridge handler that hands the page's data and response callback unchanged to the activity's
 * handleLoaded method.
 */
package com.calrodex.stock.js;

class JsCallForwardHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    JsCallForwardHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        activity.handleLoaded(o, responseCallback);
    }
}
