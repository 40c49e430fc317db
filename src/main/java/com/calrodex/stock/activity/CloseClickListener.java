/*
 * Click listener that finishes the landscape K-line activity, closing the screen when its view is
 * tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LandScapeKlineActivityNew activity;

	CloseClickListener(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
