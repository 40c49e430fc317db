/*
 * Double-click callback for the stock name and code labels of StockBarFragment: a double click
 * scrolls its list to position 0, and a single click does nothing.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class StockBarClickListener implements NewBBSFragment.ClickCallback {
    final StockBarFragment fragment;
    StockBarClickListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }

    @Override
    public void OnDoubleClick(View v) {

        fragment.scrollToPosition(fragment.listView,
                0);
    }

    @Override
    public void OnSingleClick(View v) {

    }
}
