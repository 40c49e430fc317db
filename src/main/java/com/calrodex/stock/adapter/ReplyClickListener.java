/*
 * Starts a new reply through the owning adapter, with the "comment_comment" type and text
 * prefilled with a reply prefix naming the comment's author.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;

class ReplyClickListener implements View.OnClickListener {
	final AtMyCommentAdapter owner;
	final WeiboItem weibo;
	final WeiboCommentItem comment;

	ReplyClickListener(AtMyCommentAdapter owner, WeiboItem weibo, WeiboCommentItem comment) {
		this.owner = owner;
		this.weibo = weibo;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// comment.user must be non-null to build the prefix.
		owner.startAddTopic("comment_comment", weibo, comment, "回复 @" + comment.user.name + " :");
	}
}
