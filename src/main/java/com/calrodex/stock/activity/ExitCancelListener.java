/*
 * Only dismisses the dialog it is attached to and leaves the verification screen open.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final InfoVerifyActivity activity;

	ExitCancelListener(InfoVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
