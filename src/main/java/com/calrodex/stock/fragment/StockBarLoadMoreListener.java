/*
 * Load-more scroll listener for StockBarFragment: when scrolling stops with the last list row
 * visible, it requests the next 20 posts starting at the fragment's offset.
 */
package com.calrodex.stock.fragment;

import android.widget.AbsListView;

class StockBarLoadMoreListener implements AbsListView.OnScrollListener{
    final  StockBarFragment fragment;
    StockBarLoadMoreListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // For example, with 40 rows, stopping with row 39 visible calls loadWeibo(offset,
                // 20); each idle stop at the end repeats the request.
                if (fragment.listView.getLastVisiblePosition() == (fragment.listView.getCount() - 1)) {
                    fragment.loadWeibo(fragment.offset, 20);
                }
                break;

            default:
                break;
        }
    }
}
