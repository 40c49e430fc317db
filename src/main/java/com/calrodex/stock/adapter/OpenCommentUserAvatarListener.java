/*
 * Handles a tap on a comment author's avatar. It starts GeniusActivity from the adapter's context
 * and passes the author's user id as the "id" extra. WeiboCommentAdapter attaches it only when the
 * comment has a user.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboCommentItem;

class OpenCommentUserAvatarListener implements View.OnClickListener {
    final WeiboCommentAdapter    adapter;
    final WeiboCommentItem commentItem;

    OpenCommentUserAvatarListener(WeiboCommentAdapter adapter, WeiboCommentItem item) {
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
