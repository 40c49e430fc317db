/*
 * Handles the reply to a posted reply. It shows the server's score hint or a default success
 * toast, resets the send state and appends the activity's current commentText. A server error also
 * resets the send state.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StockBarReplyCallback extends ApiCallback {
    final StockBarActivity activity;

    StockBarReplyCallback(StockBarActivity activity, Context context) {
        super(context);
        this.activity = activity;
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
            // The result is cast to String. A reply that is not JSON is only logged and skips the
            // toast, while the reset and the append still run.
            String str = new JSONObject((String) result).optString("score_hint");
            if ((str != null) && (!"".equals(str))) {
                this.activity.showToast(str);
            } else {
                this.activity.showToast("回复成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the comment callback, the reset comes first, and the appended text is commentText
        // as read when the reply arrives.
        this.activity.resetSendState();
        this.activity.appendContent(result, this.activity.commentText);
    }
}
