/*
 * Bridge handler that turns a page message into a share dialog. The data's string form is parsed
 * as JSON and logged, then its url, title and msg fields go to NewsActivity.showShareDialog. A
 * parse failure prints the stack trace and shows nothing. responseCallback is not used.
 */
package com.calrodex.stock.activity;

import android.util.Log;

import com.calrodex.stock.js.WebViewJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

class NewsOpenUrlHandler implements WebViewJavascriptBridge.MessageHandler {
    final NewsActivity activity;

    NewsOpenUrlHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            JSONObject objData = new JSONObject(data.toString());
            Log.d("NewsActivity", objData.toString());

            // Missing keys reach showShareDialog as empty strings, not null.
            String url = objData.optString("url");
            String title = objData.optString("title");
            String message = objData.optString("msg");

            activity.showShareDialog(url, title, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
