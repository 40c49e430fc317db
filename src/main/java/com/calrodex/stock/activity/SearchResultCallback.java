package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockEntityList;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiCallback;

class SearchResultCallback extends ApiCallback {
	
	final SearchActivity activity;
	
	SearchResultCallback(final SearchActivity activity, Context context, Class clz) {
		super(context, clz);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			StockEntityList list = (StockEntityList) result;
			// Each code is looked up in the local stock database, and the match is appended to
			// hotStocks.
			for (StockEntity entity : list.lists) {
				StockDBHelper helper = new StockDBHelper(activity);
				StockEntity stock = helper.searchStockByCode(entity.code);
				activity.hotStocks.add(stock);
			}

			// hotStocks is never cleared here, so entries build up across calls. The list is
			// refreshed only when it is non-empty.
			if (activity.hotStocks.size() != 0) {
				activity.adapter.update(activity.stockResults, activity.personResults, activity.sections, activity.hotStocks, false);
			}
		}
	}
}
