package com.calrodex.stock.activity;

import android.content.DialogInterface;

/**
 * Asks again for both the account and the statuses.
 */
class NetRetryClickListener implements DialogInterface.OnClickListener {
    final CapitalActivity activity;

    NetRetryClickListener(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadAccount();
        activity.loadStatus();
    }
}
