/*
 * Bridge handler that routes the page to an in-app action. It parses the message JSON and stores
 * its param field in NewsActivity.targetParam before calling handleAction with target, so the
 * value is in place during that call. Missing fields become 0, and a parse failure is only
 * printed.
 */
package com.calrodex.stock.activity;

import android.util.Log;

import com.calrodex.stock.js.WebViewJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

class NewsTargetHandler implements WebViewJavascriptBridge.MessageHandler {
    final NewsActivity activity;

    NewsTargetHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            JSONObject objData = new JSONObject(data.toString());
            Log.d("NewsActivity", objData.toString());

            int target = objData.optInt("target");
            activity.targetParam = objData.optInt("param");
            activity.handleAction(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
