/*
 * Handles a tap on a post's comment control. With no comments yet it opens the comment editor
 * after a login check; otherwise it reports a comment operation for the post id.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class CommentClickListener2 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboItem item;

    CommentClickListener2(WeiboListAdapter owner, WeiboItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        if(this.item.comment_count <= 0) {
            if(this.owner.checkLoggedIn()) {
                this.owner.openTopicEditor("comment", this.item);
            }
        } else {
            this.owner.notifyOperation(this.item.id, "comment");
        }

    }

}
