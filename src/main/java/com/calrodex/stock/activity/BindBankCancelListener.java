/*
 * Cancel button of the bind-bank dialog on RealInfoActivity. It only dismisses the dialog, leaving
 * the user on the screen.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class BindBankCancelListener implements DialogInterface.OnClickListener {
	final RealInfoActivity activity;

	BindBankCancelListener(RealInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
