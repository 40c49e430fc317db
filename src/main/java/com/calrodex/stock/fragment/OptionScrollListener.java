/*
 * Shows the fragment's textLine only while the first row sits at the top position, and hides it
 * once that row scrolls off. It is attached only to TYPE_USER_OPTION lists.
 */
package com.calrodex.stock.fragment;

import android.view.View;
import android.widget.AbsListView;

class OptionScrollListener implements AbsListView.OnScrollListener {

    final OptionListFragment fragment;

    OptionScrollListener(OptionListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getFirstVisiblePosition() == 0) {
            fragment.textLine.setVisibility(View.VISIBLE);
        } else {
            fragment.textLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
