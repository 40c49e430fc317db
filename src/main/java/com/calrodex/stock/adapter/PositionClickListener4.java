/*
 * Forwards a click to the adapter's itemActionListener with the row position captured when this
 * listener was made; it does nothing if no listener is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

class PositionClickListener4 implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final int position;
    PositionClickListener4(FeedAdapter3 adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemActionListener != null)
            adapter.itemActionListener.onItemAction(view, position);
    }
}
