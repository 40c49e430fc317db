/*
 * Routes clicks on the IPO detail screen by view id to the activity, which handles only the
 * purchase button through onPurchaseClick.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class IpoDetailClickListener implements View.OnClickListener {
    final StockIPODetailActivity activity;

    IpoDetailClickListener(StockIPODetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and is ignored.
        switch (v.getId()) {
            case R.id.ipo_purchase_btn:
                activity.onPurchaseClick();
                break;
        }
    }
}
