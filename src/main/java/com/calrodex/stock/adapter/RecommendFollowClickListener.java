/*
 * Follow button handler for recommended-account rows: it forwards the row's user, the ACCOUNT rank
 * type and the follow icon to the adapter's operation listener. With no listener set the tap does
 * nothing.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.RankType;

class RecommendFollowClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	final WeiboItem item;
	final WeiboAdapter.ViewHolder holder;

	RecommendFollowClickListener(WeiboAdapter adapter, final WeiboItem item, final WeiboAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (adapter.operationListener != null) {
			adapter.operationListener.onUserFollow(item.user, RankType.ACCOUNT, holder.followIcon);
		}
	}
	
	
	

}
