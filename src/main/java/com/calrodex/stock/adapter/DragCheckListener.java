/*
 * Keeps the adapter's checked rows in step with one row's checkbox. Checking adds the row index as
 * a string, unchecking removes it, and each change reports the new count to the adapter's
 * listener.
 */
package com.calrodex.stock.adapter;

import android.widget.CompoundButton;

class DragCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DragSortAdapter adapter;
    final int position;

    DragCheckListener(DragSortAdapter dragSortAdapter, int position) {
        this.adapter = dragSortAdapter;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check stores each index only once, so checking an already checked row
            // leaves the count unchanged.
            if (!adapter.checkedPositions.contains(String.valueOf(position)))
                adapter.checkedPositions.add(String.valueOf(position));
        } else {
            if (adapter.checkedPositions.contains(String.valueOf(position)))
                adapter.checkedPositions.remove(String.valueOf(position));
        }
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(adapter.checkedPositions.size());
        }

    }
}
