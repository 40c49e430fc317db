/*
 * Closes the tip dialog when its button is tapped, and does nothing when the dialog is null or
 * already hidden.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SecretsOrderDismissListener implements View.OnClickListener {
    final SecretsOrderConfirmActivity activity;

    SecretsOrderDismissListener(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
    }
}
