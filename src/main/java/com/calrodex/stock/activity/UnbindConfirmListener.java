/*
 * Dismisses the unbind dialog and then asks CapCardActivity to unbind the card, so the dialog is
 * already gone when that work starts.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final CapCardActivity activity;

    UnbindConfirmListener(CapCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.unbindCard();
    }
}
