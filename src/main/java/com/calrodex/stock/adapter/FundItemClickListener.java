/*
 * Opens the fund detail screen for one fund-ranking item when its view is clicked, passing the
 * item's code and name along with the adapter's context.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.util.ActivityNavigator;

class FundItemClickListener implements android.view.View.OnClickListener {
	final MarketListAdapter adapter;
	final MarketList.FundUpList.Item item;

	FundItemClickListener(MarketListAdapter adapter,
			MarketList.FundUpList.Item item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startFundDetail(adapter.context, item.code,
				item.name);
	}
}
