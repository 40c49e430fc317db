/*
 * Handles the tip dialog's single button by calling the owner's onTipConfirmed hook and then
 * dismissing the tip dialog.
 */
package com.calrodex.stock.base;

import android.content.DialogInterface;

/**
 * 提示框Listener
 *
 */
class TipDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	TipDialogListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onTipConfirmed();
		owner.tipDialog.dismiss();
	}

}
