/*
 * Dispatches a tap on a footer row. Action 2 is the clear-history row built by showHistory and
 * goes to the search listener; any other action code expands that group through expandMore.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final SearchAdapter.MoreItem item;

    MoreClickListener(SearchAdapter adapter, SearchAdapter.MoreItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.action == 2) {
            if (adapter.listener != null) {
                adapter.listener.onClearHistory();
            }
        } else {
            adapter.expandMore(item.action);
        }
    }
}
