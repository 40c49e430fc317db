/*
 * Passes a tap on a today issue's buy button, together with the tapped view, to the adapter's
 * listener when one is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

/**
 * 申购事件
 */
class IpoPurchaseClickListener implements View.OnClickListener {

    final IpoListAdapter adapter;

    IpoPurchaseClickListener(IpoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPurchaseClick(v);
        }
    }

}
