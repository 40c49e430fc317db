/*
 * Handles the confirm dialog's positive button: runs the owner's onConfirmPressed hook, then
 * dismisses the confirm dialog.
 */
package com.calrodex.stock.base;

import android.content.DialogInterface;

class OkDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	OkDialogListener(BaseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onConfirmPressed();
		owner.confirmDialog.dismiss();
	}

}
