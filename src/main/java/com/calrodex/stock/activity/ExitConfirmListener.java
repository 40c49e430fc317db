/*
 * Dismisses the dialog and then finishes the verification screen, unlike the cancel listener,
 * which only dismisses.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final InfoVerifyActivity activity;

	ExitConfirmListener(InfoVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
