/*
 * Carries a Java-side reply back to JavaScript for a call that included a callbackId, packing the
 * data as responseData and the id as responseId.
 */
package com.calrodex.stock.js;

import java.util.Hashtable;

class ResponseCallbackAdapter implements WebViewJavascriptBridge.ResponseCallback {
    final String callbackId;
    final WebViewJavascriptBridge.JsMessageRunnable runnable;
    ResponseCallbackAdapter(WebViewJavascriptBridge.JsMessageRunnable runnable,
                                   String callbackId) {
        this.runnable = runnable;
        this.callbackId= callbackId;
    }
    @Override
    public void responseCallback(Object data) {
        Hashtable<String, Object> message = new Hashtable<String, Object>();

        // Null data leaves out responseData; the message goes straight to dispatchMessage and
        // bypasses the startup queue.
        if (data != null) {
            message.put("responseData", data);
        }

        if (!callbackId.isEmpty()) {
            message.put("responseId", callbackId);
        }

        runnable.bridge.dispatchMessage(message);
    }
}
