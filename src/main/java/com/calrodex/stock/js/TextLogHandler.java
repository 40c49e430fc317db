/*
 * Bridge handler that passes the string form of the page's data to the activity's openReport; it
 * never answers the page.
 */
package com.calrodex.stock.js;

class TextLogHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    TextLogHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        activity.openReport(o.toString());
    }
}
