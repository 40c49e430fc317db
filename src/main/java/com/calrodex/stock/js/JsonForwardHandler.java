/*
 * Bridge handler that passes the page's data to the activity's updateLayer.
 */
package com.calrodex.stock.js;

import org.json.JSONObject;

class JsonForwardHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    JsonForwardHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        System.out.print(o.toString());
        // Any exception, including a ClassCastException when the data is not a JSONObject, is
        // printed and swallowed; the response callback is never called.
        try {
            JSONObject jsonObject = (JSONObject) o;
            activity.updateLayer(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
