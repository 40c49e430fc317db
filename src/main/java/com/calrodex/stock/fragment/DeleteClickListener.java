/*
 * Dialog button handler that carries the person's id and row position from confirmDelete through
 * to CollectListFragment.deleteItem.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CollectListFragment fragment;
    final int id;
    final int position;

    DeleteClickListener(CollectListFragment fragment, int id, int position) {
        this.fragment = fragment;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteItem(id, position);
    }
}
