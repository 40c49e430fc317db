/*
 * Dispatches a tap on a mentioned-comment row to the owning AtMyCommentAdapter: reply rows open
 * the topic dialog and other rows open the topic detail.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;

class ActionClickListener implements View.OnClickListener {
	final AtMyCommentAdapter owner;
	final boolean isReply;
	final WeiboItem weibo;
	final WeiboCommentItem comment;

	ActionClickListener(AtMyCommentAdapter owner, boolean isReply, WeiboItem weibo, WeiboCommentItem comment) {
		this.owner = owner;
		this.isReply = isReply;
		this.weibo = weibo;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// isReply picks the action; the detail page gets an empty second argument.
		if (isReply)
			owner.showTopicDialog(weibo.weibo_id, weibo, comment);
		else
			owner.openTopicDetail(weibo.weibo_id, "");
	}
}
