/*
 * Receives one page of trades for IndexNewTradeActivity. It records the last trade's id and date
 * as the cursor for the next page and appends the page to the adapter under cursorId. The refresh
 * indicator stops when the response completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradeList;
import com.calrodex.stock.net.ApiCallback;

class TradeListCallback extends ApiCallback {
	final IndexNewTradeActivity activity;
	final int cursorId;

	TradeListCallback(IndexNewTradeActivity activity, Context context,
			Class clazz, int cursorId) {
		super(context, clazz);
		this.activity = activity;
		this.cursorId = cursorId;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		activity.finishRefresh();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			TradeList list = (TradeList) result;
			// An empty page leaves lastId and lastDate unchanged, so the next pull-up sends the
			// same cursor again.
			if (list.lists.size() > 0) {
				TradeList.TradeItem item = list.lists.get(list.lists.size() - 1);
				// The cursor comes from the final trade of the final day group. For example, if
				// the last group's final trade has id 42, lastId becomes 42 and lastDate takes
				// that group's date.
				activity.lastId = item.lists.get(item.lists.size() - 1).trade.id;
				activity.lastDate = item.date;
				System.out.println("inner list: id=" + activity.lastId
						+ "\ndate=" + activity.lastDate);
			}
			activity.adapter.appendTrades(list, cursorId);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
