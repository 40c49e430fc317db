/*
 * Finishes the history screen on any click of the view it is set on.
 */
package com.calrodex.stock.activity;

import android.view.View;

class HistoryBackListener implements View.OnClickListener {
	final CapHistoryActivity activity;

	HistoryBackListener(CapHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
