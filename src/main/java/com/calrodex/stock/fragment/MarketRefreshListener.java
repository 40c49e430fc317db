/*
 * Connects the market list's pull gestures to the fragment: pull-down reloads through
 * loadMarket(), and pull-up does nothing because the fragment turns pull and scroll loading off.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MarketRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView>
{
	final MarketFragment fragment;

	MarketRefreshListener(MarketFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> view)
	{
		this.fragment.loadMarket();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> pullToRefreshBase) {
	}
}
