/*
 * On successful feedback submission, shows a fixed confirmation toast and closes CommentsActivity.
 * Network errors are ignored, and other errors fall to ApiCallback's default.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class FeedbackCallback extends ApiCallback {
    final CommentsActivity activity;

    FeedbackCallback(CommentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        Toast.makeText(activity.context, "反馈成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onNetworkError() {
    }
}
