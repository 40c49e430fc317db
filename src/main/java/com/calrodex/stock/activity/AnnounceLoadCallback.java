/*
 * Reads a JSON reply and loads its "url" field into AnnounceIndexActivity's web view.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AnnounceLoadCallback extends ApiCallback {
    final AnnounceIndexActivity activity;

    AnnounceLoadCallback(AnnounceIndexActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The empty override means a network error causes no action here.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        try {
            JSONObject json = new JSONObject(obj.toString());
            String dataUrl = json.getString("url");
            activity.webView.loadUrl(dataUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
