/*
 * Routes a tap on a post's comment area: with zero comments it opens the topic editor in comment
 * mode after a login check, otherwise it reports a comment operation.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class CommentClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	final WeiboItem item;

	CommentClickListener(WeiboAdapter adapter, final WeiboItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (item.comment_count <= 0) {
			if (adapter.checkLogin()) {
				adapter.openTopicEditor("comment",item);
			}
		} else {
			adapter.notifyOperation(item.id,"comment");
		}
	}
}
