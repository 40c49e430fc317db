/*
 * Confirm button of the bind-phone dialog. It dismisses the dialog and opens BundleActivity for a
 * result.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BindPhoneListener implements DialogInterface.OnClickListener {
	final RealInfoActivity activity;

	BindPhoneListener(RealInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// REQUEST_PHONE is the code AccountCallback3 compares with the activity's lastRequestCode
		// to decide whether to offer the bank card next.
		activity.startActivityForResult(new Intent(activity, BundleActivity.class), RealInfoActivity.REQUEST_PHONE);
	}
}
