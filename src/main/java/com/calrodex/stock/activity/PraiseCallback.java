/*
 * On a successful comment praise request, marks the comment as praised and adds one to its
 * praise_count, so 4 becomes 5.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.net.ApiCallback;

class PraiseCallback extends ApiCallback {
    private final CommentActionListener listener;
    private final WeiboCommentItem item;

    PraiseCallback(CommentActionListener listener, Context context, WeiboCommentItem item) {
        super(context);
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onResult(Object obj) {
        item.has_praise = true;
        item.praise_count += 1;
    }
}
