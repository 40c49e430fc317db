/*
 * Bridge handler that passes the page's data and its response callback unchanged to the activity's
 * showMessage.
 */
package com.calrodex.stock.js;

class JsBridgeRouter implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    JsBridgeRouter(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        activity.showMessage(o, responseCallback);
    }
}
