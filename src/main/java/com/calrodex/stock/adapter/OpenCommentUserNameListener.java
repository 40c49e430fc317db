/*
 * Handles a tap on a comment author's name in the same way. It starts GeniusActivity from the
 * adapter's context and passes the author's user id as the "id" extra, so commentItem.user must be
 * non-null when tapped.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboCommentItem;

class OpenCommentUserNameListener implements View.OnClickListener {
    final WeiboCommentAdapter   adapter;
    final WeiboCommentItem commentItem;

    OpenCommentUserNameListener(WeiboCommentAdapter adapter, WeiboCommentItem item) {
        this.adapter = adapter;
        this.commentItem = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GeniusActivity.class);
        intent.putExtra("id", commentItem.user.id);
        adapter.context.startActivity(intent);
    }
}
