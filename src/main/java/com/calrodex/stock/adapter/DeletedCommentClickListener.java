/*
 * Click handler for the comment area of a deleted post; it only shows a toast, the same message
 * DeletedPraiseClickListener shows.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedCommentClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;

	DeletedCommentClickListener(WeiboAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ToastUtil.showToast("该话题已被删除");
	}
}
