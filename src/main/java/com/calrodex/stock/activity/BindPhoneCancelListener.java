/*
 * Cancel button of the bind-phone dialog on RealInfoActivity. It only dismisses the dialog, so the
 * user is not sent on to bind a phone.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class BindPhoneCancelListener implements DialogInterface.OnClickListener {
	final RealInfoActivity activity;

	BindPhoneCancelListener(RealInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
