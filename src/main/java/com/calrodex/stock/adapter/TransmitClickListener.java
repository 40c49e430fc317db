/*
 * Handles a tap on a post's repost area: after a passed login check it opens the topic editor in
 * transmit mode for this post.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class TransmitClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	final WeiboItem item;

	TransmitClickListener(WeiboAdapter adapter, final WeiboItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.checkLogin()) {
			adapter.openTopicEditor("transmit",item);
		}
	}
	
	
	

}
