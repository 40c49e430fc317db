/*
 * Click handler for a row's to-top icon; it passes that row's position to the adapter's moveToTop.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class DragTopClickListener implements View.OnClickListener {
    final DragSortAdapter adapter;
    final int position;

    DragTopClickListener(DragSortAdapter dragSortAdapter, int position) {
        this.adapter = dragSortAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.moveToTop(position);
    }
}
