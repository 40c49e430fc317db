/*
 * Applies a page of trades to TradeListFragment and records the cursor for the next page in
 * lastId.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.TradeListAdapter;
import com.calrodex.stock.bean.TradeListNew;
import com.calrodex.stock.net.ApiCallback;

class TradeListCallback extends ApiCallback {
    final TradeListFragment owner;
    /**
     * 0 for a pull-down reload, which replaces the items; any other value appends.
     */
    final int offset;

    TradeListCallback(TradeListFragment owner, Context context,Class claz, int offset) {
        super(context,claz);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        owner.refreshDone();
    }

    @Override
    public void onResult(Object obj) {
        TradeListNew trades = (TradeListNew) obj;
        if (trades != null) {
            if (owner.adapter == null) {
                // The first reply creates the adapter with the list as given, whatever the offset.
                owner.adapter = new TradeListAdapter(owner.getActivity(), trades.lists);
                owner.listView.setAdapter(owner.adapter);
                if (!trades.lists.isEmpty()) {
                    // The next request's id is one below the last trade's id: a page ending at
                    // trade 500 sets lastId to 499. An empty page leaves lastId unchanged.
                    owner.lastId = trades.lists.get(trades.lists.size() -1 ).trade.id-1;
                }
            } else {
                if (offset == 0) {
                    owner.adapter.replaceItems(trades.lists);
                } else {
                    owner.adapter.appendItems(trades.lists);
                }
                if (!trades.lists.isEmpty()) {
                    owner.lastId = trades.lists.get(trades.lists.size() -1 ).trade.id-1;
                }
            }

        }
        // Called for null results too, so the refresh indicator stops either way.
        owner.refreshDone();
    }

}
