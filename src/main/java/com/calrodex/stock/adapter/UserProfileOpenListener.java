/*
 * Launches GeniusActivity from the owning adapter's context to show the author of the bound weibo
 * item, using the "id" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class UserProfileOpenListener implements View.OnClickListener {
	final AtMyCommentAdapter owner;
	final WeiboItem weiboItem;

	UserProfileOpenListener(AtMyCommentAdapter owner, WeiboItem weiboItem) {
		this.owner = owner;
		this.weiboItem = weiboItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, GeniusActivity.class);
		// The id comes from the item captured at construction, not from the tapped view.
		intent.putExtra("id", weiboItem.user.id);
		owner.context.startActivity(intent);
	}
}
