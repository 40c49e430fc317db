package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboCommentItem;

class PraiseClickListener3 implements View.OnClickListener {
    final WeiboCommentAdapter adapter;
    final WeiboCommentAdapter.CommentViewHolder holder;
    final WeiboCommentItem comment;

    PraiseClickListener3(WeiboCommentAdapter adapter, WeiboCommentAdapter.CommentViewHolder viewHolder, WeiboCommentItem item) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.comment = item;
    }

    @Override
    public void onClick(View v) {
        // loggedIn holds true when the user is already logged in; otherwise checkLogin has opened
        // the login screen and nothing else happens.
        boolean loggedIn = adapter.checkLogin();

        if (loggedIn) {
            adapter.playPraiseAnimation(holder.attitudesIcon, holder.attitudesCountText, v, comment);
        }
    }
}
