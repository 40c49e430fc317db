/*
 * Puts the bank chosen in a list dialog into the card's bank field, then closes the dialog.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class BankPickListener implements DialogInterface.OnClickListener {
    final CapCardBindActivity activity;

    BankPickListener(CapCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, so bankNames must be in the same order as the dialog's items.
        activity.cardBelongView.setText(activity.bankNames.get(which));
        dialog.dismiss();
    }
}
