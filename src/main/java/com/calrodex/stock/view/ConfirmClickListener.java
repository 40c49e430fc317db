/*
 * Click listener for the confirm button that passes the clicked view to the dialog's
 * confirmListener and then dismisses the dialog.
 */
package com.calrodex.stock.view;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ConfirmDialog attaches this listener only when confirmListener is non-null, so this call
        // has a target.
        dialog.confirmListener.onClick(v);
        dialog.dismiss();
    }
}
