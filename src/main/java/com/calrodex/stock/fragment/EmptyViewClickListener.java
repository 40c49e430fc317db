/*
 * Tap handler for the list's empty view that starts another automatic pull-to-refresh on the
 * fragment's list.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final CollectListFragment fragment;

    EmptyViewClickListener(CollectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pullRefreshList.autoRefresh(false, 100L);
    }
}
