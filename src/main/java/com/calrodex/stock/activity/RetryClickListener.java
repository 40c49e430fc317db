/*
 * Dialog button handler that makes CapitalActivity request the account again. Unlike
 * NetRetryClickListener, it does not reload the statuses.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final CapitalActivity activity;

    RetryClickListener(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadAccount();
    }
}
