/*
 * Sends a click on a row's more button or delete view to the adapter's itemActionListener,
 * together with the row position saved when the row was bound.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class PositionClickListener3 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final int position;

    PositionClickListener3(FeedAdapter3 feedAdapter, int i) {
        this.adapter = feedAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.itemActionListener.onItemAction(v, position);
    }
}
