/*
 * Tapping the empty-history placeholder restarts loading by calling startRefreshing(false, 100) on
 * the fragment's pull-refresh list.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class HistoryEmptyClickListener implements View.OnClickListener {
    final TradeHistoryFragment fragment;

    HistoryEmptyClickListener(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pullRefreshList.startRefreshing(false, 100);
    }
}
