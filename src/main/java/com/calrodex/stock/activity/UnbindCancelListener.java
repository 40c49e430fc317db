/*
 * Dismisses the card unbind dialog on click without calling anything on CapCardActivity, so the
 * card stays bound.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener {
    final CapCardActivity activity;

    UnbindCancelListener(CapCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
