/*
 * Opens the profile of a live chat's author by bean.user.id; buildLiveView only attaches this
 * listener when bean.user is non-null.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.util.ActivityNavigator;

class LiveUserClickListener implements View.OnClickListener {
	final LiveMessageAdapter owner;
	final LiveChatBean bean;

	LiveUserClickListener(LiveMessageAdapter owner, LiveChatBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startGenius(owner.context, bean.user.id);
	}
}
