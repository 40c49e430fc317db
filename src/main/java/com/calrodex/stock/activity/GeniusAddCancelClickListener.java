/*
 * Dialog button handler that dismisses the dialog and leaves the GeniusAddActivity it holds
 * unchanged, so nothing pending is deleted.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class GeniusAddCancelClickListener implements DialogInterface.OnClickListener {

    final GeniusAddActivity activity;

    GeniusAddCancelClickListener(GeniusAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
