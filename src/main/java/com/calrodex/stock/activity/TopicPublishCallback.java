/*
 * Handles the reply to publishing a topic. On success it shows the server's score_hint, or a fixed
 * success message, then clears uploading, returns RESULT_OK and finishes TopicActivity; a JSON
 * parse failure still finishes. A network error only clears uploading so publish can be tapped
 * again.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopicPublishCallback extends ApiCallback {

    final TopicActivity activity;

    TopicPublishCallback(TopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int errorCode, String info) {
        activity.showUploadError(errorCode, info);
    }

    @Override
    public void onNetworkError() {
        activity.uploading = false;
    }

    @Override
    public void onResult(Object result) {
        try {
            JSONObject obj = new JSONObject((String) result);
            String hint = obj.optString("score_hint");
            // optString returns an empty string for a missing key, which leads to the fixed
            // message.
            if(hint != null && !"".equals(hint)) activity.showToast(hint);
            else activity.showToast("发表成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.uploading = false;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
