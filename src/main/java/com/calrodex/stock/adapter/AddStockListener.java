/*
 * Click handler for a stock row's add action. It always asks the adapter to collect the stock, and
 * reports the stock to the search listener only when the row is not a hot-stock row.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class AddStockListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final SearchAdapter.StockItem item;

    AddStockListener(SearchAdapter adapter, SearchAdapter.StockItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.addStock(v, item.stock);
        if (!item.hot) {
            adapter.listener.onAddStock(item.stock);
        }
    }
}
