/*
 * Handles a tap on an unpraised post's praise area: if the user is logged in, the adapter reports
 * the praise and animates this row's icon and count, otherwise login opens.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class PraiseClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	final WeiboAdapter.ViewHolder holder;
	final WeiboItem item;

	PraiseClickListener(WeiboAdapter adapter, final WeiboAdapter.ViewHolder holder, final WeiboItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.checkLogin()) {
			adapter.animatePraise(holder.attitudesIcon,holder.attitudesText, view,item);
		}
	}
}
