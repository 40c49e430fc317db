/*
 * Click listener that dismisses the ConfirmDialog it was given; that dialog's onCreate attaches it
 * to the cancel button.
 */
package com.calrodex.stock.view;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
