/*
 * After a successful delete request, either closes the topic screen or reloads its comments,
 * depending on the content type, and then shows a success toast.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class DeleteCallback extends ApiCallback {
    private final TopicDetailActivity activity;
    private final String contentType;

    DeleteCallback(TopicDetailActivity activity, Context context, String contentType) {
        super(context);
        this.activity = activity;
        this.contentType = contentType;
    }

    @Override
    public void onResult(Object obj) {
        // Any content type other than "weibo" or "comment" only gets the toast.
        if ("weibo".equals(contentType)) {
            // Deleting the whole weibo reports RESULT_OK to the calling screen and finishes this
            // one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if ("comment".equals(contentType)) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Reloads from offset 0 with page size 20, so TopicCommentLoadCallback clears the list
            // and rebuilds it.
            activity.loadComments(0, 20);
        }
        ToastUtil.showToast("删除成功");
    }
}
