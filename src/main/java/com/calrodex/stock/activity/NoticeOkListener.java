/*
 * Dialog button handler for CapVerifyCodeActivity that only dismisses the dialog and leaves the
 * activity unchanged.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;

class NoticeOkListener implements DialogInterface.OnClickListener {
	final CapVerifyCodeActivity activity;

	NoticeOkListener(CapVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
