/*
 * Bridge handler that shows a message sent by page script. The data's string form is parsed as
 * JSON and logged, and its type, title and msg fields go to NewsActivity.showMessage. Missing
 * fields arrive as 0 or empty strings. Invalid JSON is only printed, and responseCallback is never
 * called.
 */
package com.calrodex.stock.activity;

import android.util.Log;

import com.calrodex.stock.js.WebViewJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

class NewsAlertHandler implements WebViewJavascriptBridge.MessageHandler {
    final NewsActivity activity;

    NewsAlertHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            JSONObject objData = new JSONObject(data.toString());
            Log.d("NewsActivity", objData.toString());

            int type = objData.optInt("type");
            String title = objData.optString("title");
            String message = objData.optString("msg");

            activity.showMessage(type, title, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
