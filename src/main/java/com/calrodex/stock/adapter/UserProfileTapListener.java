/*
 * Opens the profile screen GeniusActivity for the bound weibo item's author, passing the user id
 * under "id".
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.bean.WeiboItem;

class UserProfileTapListener implements View.OnClickListener {
	final AtMyCommentAdapter owner;
	final WeiboItem weiboItem;

	UserProfileTapListener(AtMyCommentAdapter owner, WeiboItem weibo) {
		this.owner = owner;
		this.weiboItem = weibo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, GeniusActivity.class);
		// The item's user field must be set, or reading its id fails.
		intent.putExtra("id", weiboItem.user.id);
		owner.context.startActivity(intent);
	}
}
