/*
 * Opens the IPO detail screen for one IPO item, keyed by its apply_code; the third argument passed
 * to the navigator is always 0 here.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.util.ActivityNavigator;

class IpoApplyClickListener implements View.OnClickListener {
	final MarketListAdapter adapter;
	final MarketList.IPOInfo.Item item;

	IpoApplyClickListener(MarketListAdapter adapter,
			MarketList.IPOInfo.Item item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startIpoDetail(adapter.context, item.apply_code, 0);
	}
}
