/*
 * Handles the reply to a posted comment. It shows the server's score hint, or a default success
 * toast, appends the comment text given at construction and then resets the send state. A server
 * error also resets the send state, while a network error does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StockBarCommentCallback extends ApiCallback {
    /**
     * The comment text as it was when sending began; this is what gets appended.
     */
    final String content;
    final StockBarActivity activity;

    StockBarCommentCallback(StockBarActivity activity, Context context, String content) {
        super(context);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        this.activity.resetSendState();
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        try {
            // The result is cast to String. A reply that is not JSON is only logged, and it skips
            // the toast but still appends the comment.
            String str = new JSONObject((String) result).optString("score_hint");
            if ((str != null) && (!"".equals(str))) {
                this.activity.showToast(str);
            } else {
                this.activity.showToast("评论成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The append comes before resetSendState here, the opposite order to the reply callback.
        this.activity.appendContent(result, this.content);
        this.activity.resetSendState();
    }
}
