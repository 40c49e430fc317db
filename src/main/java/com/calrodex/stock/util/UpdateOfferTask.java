package com.calrodex.stock.util;

import android.content.Context;

import com.calrodex.stock.bean.Version;

/**
 * Offers the update on the main thread: the status answer is read on StockSyncManager's thread,
 * where no dialog can be made.
 */
final class UpdateOfferTask implements Runnable {
	final Context context;
	final Version version;
	final boolean optional;

	UpdateOfferTask(final Context context, final Version version, final boolean optional) {
		this.context = context;
		this.version = version;
		this.optional = optional;
	}

	@Override
	public void run() {
		if (optional) {
			UpdateHelper.showUpdateDialog(context, version);
		} else {
			UpdateHelper.showForceUpdateDialog(context, version);
		}
	}
}
