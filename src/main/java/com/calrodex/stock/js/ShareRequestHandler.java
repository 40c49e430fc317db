/*
 * Turns a share request from the page into ShareParams and shows the share dialog, showing a toast
 * when fields are missing or empty.
 */
package com.calrodex.stock.js;

import android.widget.Toast;

import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;

import org.json.JSONException;
import org.json.JSONObject;

class ShareRequestHandler implements WebViewJavascriptBridge.MessageHandler {
    final JsBridgeActivity activity;
    ShareRequestHandler(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void wVJBHandler(Object o, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            // The data is parsed from its string form, so either a JSONObject or JSON text works;
            // getString throws when any of the four keys is absent, which leads to the
            // incomplete-data toast.
            JSONObject jsonObject = new JSONObject(o.toString());
            String title = jsonObject.getString("shareTitle");
            String owner = jsonObject.getString("owner");
            String url = jsonObject.getString("url");
            String desc = jsonObject.getString("shareMessage");
            // Only an empty title or message blocks sharing; owner and url are used as given.
            if (title == null || title.equals("")) {
                Toast.makeText(activity, "分享标题找不到", Toast.LENGTH_SHORT).show();
                return;
            }

            if (desc == null || desc.equals("")) {
                Toast.makeText(activity, "分享内容找不到", Toast.LENGTH_SHORT).show();
                return;
            }

            ShareParams params = new ShareParams();
            // The title shows as owner:title, e.g. owner "desk" and title "Q3" give "desk:Q3"; the
            // page's response callback is never called.
            params.setTitle(owner+":"+title);
            params.setSummary(desc);
            params.setTargetUrl(url);
            params.setThumbnailUrl("ic_launcher.png");

            new ShareDialogHelper(activity, params).showShareDialog();
        } catch (JSONException e) {
            Toast.makeText(activity, "分享数据不完整", Toast.LENGTH_SHORT).show();
        }
    }
}
