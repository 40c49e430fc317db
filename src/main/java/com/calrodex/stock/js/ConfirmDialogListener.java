/*
 * Dialog button listener that answers a waiting JavaScript bridge request with {"result":1};
 * CancelDialogListener sends 0 for the other button.
 */
package com.calrodex.stock.js;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final JsBridgeActivity activity;
    final WebViewJavascriptBridge.ResponseCallback callback;
    ConfirmDialogListener(JsBridgeActivity activity, WebViewJavascriptBridge.ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired to this listener confirms; a
        // JSONException leaves the request unanswered.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 1);
            callback.responseCallback(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
