/*
 * Finishes the capital screen when its dialog button is pressed, without dismissing the dialog
 * itself.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final CapitalActivity activity;

    ExitClickListener(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
