/*
 * Click handler for the content of the forced-update dialog. It opens the update URL only while
 * UpdateHelper.downloadId is still -1, then clears the "rated" preference flag, and it leaves the
 * dialog open.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.Version;

final class ForceUpdateClickListener implements View.OnClickListener {
	final Context context;
	final Version version;

	ForceUpdateClickListener(Context context, Version version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		if (UpdateHelper.downloadId == -1L) {
			UpdateHelper.openUpdateUrl(context, version.getUrl());
		}
		UpdateHelper.clearRatedFlag(context);
	}
}
