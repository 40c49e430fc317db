/*
 * Submit button of the purchase detail screen: it builds the purchase JSON from the current rows
 * and passes it straight to oneKeyApply.
 */
package com.calrodex.stock.activity;

import android.view.View;

class IpoPurchaseDetailSubmitListener implements View.OnClickListener {
    final StockIPOPurchaseDetailActivity activity;

    IpoPurchaseDetailSubmitListener(StockIPOPurchaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.oneKeyApply(activity.buildPurchaseJson());
    }
}
