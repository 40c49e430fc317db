/*
 * Click handler that closes CapSellActivity by finishing it, ignoring which view was tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SellBackClickListener implements View.OnClickListener {
    final CapSellActivity activity;

    SellBackClickListener(CapSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
