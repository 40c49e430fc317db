/*
 * Dialog button handler that closes CapitalActivity by finishing it, ignoring which button was
 * pressed.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class NetExitClickListener implements DialogInterface.OnClickListener {
    final CapitalActivity activity;

    NetExitClickListener(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
