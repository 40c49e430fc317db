/*
 * Confirm button of the bind-bank dialog. It dismisses the dialog and opens CapCardBindActivity
 * with startActivity, so no result comes back to RealInfoActivity.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BindBankListener implements DialogInterface.OnClickListener {
	final RealInfoActivity activity;

	BindBankListener(RealInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, CapCardBindActivity.class));
	}
}
