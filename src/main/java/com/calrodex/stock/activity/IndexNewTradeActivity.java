/*
 * Trade list built on the shared list base. onCreate sets it up with TradeRefreshListener, and
 * loadTrades fetches /trade/list pages through TradeListCallback.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradeList;

/**
 * 牛人交易列表，按最后一笔交易的 id 和日期翻页
 */
public class IndexNewTradeActivity extends IndexNewListActivity {

	final void loadTrades(int id, long date) {
		// The id goes into the callback as well as into the query.
		loadPage("/trade/list", new TradeListCallback(this, this, TradeList.class, id), id, date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpList(R.layout.activity_index_new_trade, R.string.index_new_trade, new TradeRefreshListener(this));
	}
}
