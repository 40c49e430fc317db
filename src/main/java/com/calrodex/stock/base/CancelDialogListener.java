/*
 * Handles the confirm dialog's cancel button by running the owner's onCancelPressed hook first and
 * then dismissing that dialog.
 */
package com.calrodex.stock.base;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	CancelDialogListener(BaseActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onCancelPressed();
		owner.confirmDialog.dismiss();
	}

}
