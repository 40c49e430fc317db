/*
 * Dialog button handler that calls GeniusAddActivity.deleteGenius() and then dismisses the dialog,
 * whichever button index it is given.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class GeniusAddConfirmClickListener implements DialogInterface.OnClickListener {

    final GeniusAddActivity activity;

    GeniusAddConfirmClickListener(GeniusAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteGenius();
        dialog.dismiss();
    }
}
