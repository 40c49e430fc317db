/*
 * Dialog button handler for CapCardBindActivity. It dismisses the dialog, then finishes the
 * activity with RESULT_OK so the caller receives a success result.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.DialogInterface;

class SuccessDialogListener implements DialogInterface.OnClickListener {
    final CapCardBindActivity activity;

    SuccessDialogListener(CapCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
