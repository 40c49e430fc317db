/*
 * Positive-button handler of the optional update dialog. It opens the update URL only while
 * UpdateHelper.downloadId is -1, then dismisses the dialog and clears the "rated" preference flag.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.DialogInterface;

import com.calrodex.stock.bean.Version;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final Context context;
	final Version version;

	UpdateConfirmListener(final Context context, final Version version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (UpdateHelper.downloadId == -1L) {
			UpdateHelper.openUpdateUrl(context, version.getUrl());
		} 
		dialog.dismiss();
		UpdateHelper.clearRatedFlag(context);
	}
}
