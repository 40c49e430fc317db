package com.calrodex.stock.activity;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
	final VerifyCodeActivity activity;

	ResendCodeClickListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled until the request fails or the next countdown ends.
		activity.countText.setEnabled(false);
		activity.requestCode();
	}
}
