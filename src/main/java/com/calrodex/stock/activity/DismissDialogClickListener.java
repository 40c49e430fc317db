/*
 * Closes the dialog it was given when the bound view is clicked. The activity reference is stored
 * but not read.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MyCashActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(MyCashActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
