/*
 * Click handler that a post's praise area gets once the post is praised; each tap only shows a
 * fixed toast message.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class AlreadyPraisedClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;

	AlreadyPraisedClickListener(WeiboAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ToastUtil.showToast("你已经点过赞了");
	}
}
