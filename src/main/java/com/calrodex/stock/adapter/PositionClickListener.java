/*
 * Click handler that forwards the clicked view and the list position captured at construction to
 * the adapter's moreListener.onMoreClick; moreListener must be set first.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener{
    final WeiboAdapter adapter;
    final int position;

    PositionClickListener(WeiboAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.moreListener.onMoreClick(v, position);
    }
}
