/*
 * Removes one history row when its delete icon is tapped. It first tells the search listener and
 * then drops the row from the adapter's item list, and it does nothing when no listener is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class HistoryRemoveListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final SearchAdapter.HistoryItem item;
    final int position;

    HistoryRemoveListener(SearchAdapter adapter, SearchAdapter.HistoryItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onHistoryRemove(item);
            // Removes by the index captured when getHistoryView last bound this row.
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
