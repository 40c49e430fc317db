package com.calrodex.stock.activity;

import android.view.View;

/**
 * Every click calls loadData with false, whichever view was clicked.
 */
class FundDetailRefreshClickListener implements View.OnClickListener {
    final FundDetailActivity activity;

    FundDetailRefreshClickListener(FundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData(false);
    }
}
