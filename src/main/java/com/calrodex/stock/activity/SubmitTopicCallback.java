/*
 * Handles the result of posting a topic. Each failure path hides the progress, re-enables the send
 * button and sets canSubmit back to true so the user can retry; success hides the progress, shows
 * a sent toast plus any server message, and closes the editor.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class SubmitTopicCallback extends ApiCallback {
    final AddTopicActivity activity;

    SubmitTopicCallback(AddTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        activity.dismissProgress();
        activity.rightButton.setTextColor(Color.WHITE);
        activity.rightButton.setEnabled(true);
        // Setting canSubmit back lets the text watcher manage the button again.
        activity.canSubmit = true;
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        activity.dismissProgress();
        activity.rightButton.setTextColor(Color.WHITE);
        activity.rightButton.setEnabled(true);
        activity.canSubmit = true;
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        activity.dismissProgress();
        activity.rightButton.setTextColor(Color.WHITE);
        activity.rightButton.setEnabled(true);
        activity.canSubmit = true;
    }

    @Override
    public void onResult(Object obj) {
        activity.dismissProgress();
        activity.showToast("已发送");
        //提示返回的消息
        if (null != obj) {
            try {
                // The response text is parsed as a JSON object; a non-empty "msg" is shown as a
                // second toast, and a parse error only skips that toast.
                JSONObject msg = new JSONObject(obj.toString());
                String msg_content = msg.optString("msg");
                if (null != msg_content && !msg_content.trim().equals("")) {
                    ToastUtil.showToast(msg_content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached even when parsing fails, so a successful post always closes the editor.
        activity.finish();
    }
}
