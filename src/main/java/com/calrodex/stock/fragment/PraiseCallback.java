/*
 * When a praise succeeds, this marks the post as praised and adds one to its count in memory. The
 * adapter is not told to redraw here.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;

class PraiseCallback extends ApiCallback {
	final WeiboItem item;
	final WeiboActionListener listener;

	PraiseCallback(WeiboActionListener listener, Context context,
			WeiboItem item) {
		super(context);
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onResult(Object result) {
		item.has_praise = true;
		item.praise_count++;

	}

}
