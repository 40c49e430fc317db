/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, ignoring which.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
