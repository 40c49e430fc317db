/*
 * Lets other code show or close the capital screen's fetching dialog by sending message codes to
 * this handler.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 3 shows the account fetching dialog, 4 closes it.
 */
class CapitalHandler extends Handler {
    final CapitalActivity activity;

    CapitalHandler(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.showFetchingDialog();
                break;
            case 4:
                // A 4 that arrives before any dialog exists, or after it is closed, does nothing,
                // and any other code is ignored.
                if (activity.fetchingDialog != null && activity.fetchingDialog.isShowing()) {
                    activity.fetchingDialog.dismiss();
                }
                break;
        }
    }
}
