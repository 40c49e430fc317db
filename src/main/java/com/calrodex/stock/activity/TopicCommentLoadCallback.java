/*
 * Handles one page of topic comments. On success it may replace the topic header data, then resets
 * or appends to the activity's comment list and loadedCount according to the request offset. On
 * the first load of a "comment"-type topic it schedules a scroll to the comments. Success, error
 * and failure all end with stopRefresh.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.WeiboComment;
import com.calrodex.stock.net.ApiCallback;

import java.util.List;

class TopicCommentLoadCallback extends ApiCallback {
    final TopicDetailActivity activity;
    /**
     * The offset this request was made with. Zero means a fresh load that replaces the list.
     */
    private final int currentOffset;

    TopicCommentLoadCallback(TopicDetailActivity activity, Context context, Class<?> responseClass, int offset) {
        super(context, responseClass);
        this.activity = activity;
        this.currentOffset = offset;
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        activity.stopRefresh();
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        activity.stopRefresh();
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            WeiboComment data = (WeiboComment) obj;
            if (data.weibo != null) {
                activity.weiboItem = data.weibo;
                activity.header.setData(activity.weiboItem);
                activity.bindWeibo(activity.weiboItem);
            }
            // An empty page at offset 0 clears the list and the count. An empty later page leaves
            // the list as it was.
            if (data.lists == null || data.lists.size() <= 0) {
                if (currentOffset == 0) {
                    activity.loadedCount = 0;
                    activity.commentList.clear();
                    activity.commentAdapter.setItems((List) null);
                }
            } else {
                if (currentOffset == 0) {
                    activity.loadedCount = 0;
                    activity.commentList.clear();
                }
                // For example, with 20 comments loaded, a page of 15 fetched at offset 20 makes
                // loadedCount 35, which becomes the next pull-up offset.
                activity.loadedCount = activity.loadedCount + data.lists.size();
                activity.commentList.addAll(data.lists);
                activity.commentAdapter.setItems(activity.commentList);
            }
            // firstLoad limits the scroll to one time. The scroll runs 300 ms later, posted on the
            // list view.
            if (activity.weiboType != null && activity.weiboType.equals("comment") && activity.firstLoad) {
                activity.listView.postDelayed(new ScrollToCommentRunnable(this), 300);
                activity.firstLoad = false;
            }
        }
        activity.stopRefresh();
    }
}
