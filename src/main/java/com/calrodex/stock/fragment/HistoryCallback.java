/*
 * Receives one page of trade history for TradeHistoryFragment. The offset this callback was built
 * with decides how the page is merged: 0 replaces the adapter's contents and reveals the header,
 * and any other value appends. In both cases the fragment's own offset grows by the number of
 * items received, so the next loadMore asks for the following page.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.net.ApiCallback;

class HistoryCallback extends ApiCallback {
    final TradeHistoryFragment fragment;
    final int offset;

    HistoryCallback(TradeHistoryFragment fragment, Context context, Class dataType, int offset) {
        super(context, dataType);
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        fragment.stopRefreshing();
    }

    @Override
    public void onResult(Object data) {
        fragment.stopRefreshing();
        if (data != null) {
            TradeHistory history = (TradeHistory) data;
            // An empty or missing list changes nothing: the offset and the header stay as they
            // were.
            if (history.lists != null && history.lists.size() > 0) {
                if (offset == 0) {
                    fragment.headerView.setVisibility(View.VISIBLE);
                    fragment.historyAdapter.setHistory(history);
                } else {
                    fragment.historyAdapter.appendHistory(history);
                }
                // Example: loadLatest has reset offset to 0, so a first page of 20 items leaves it
                // at 20, and the next loadMore requests offset 20.
                fragment.offset += history.lists.size();
            }
        }
    }
}
