package com.calrodex.stock.activity;

import android.text.Editable;

/**
 * The bind button is enabled once a code is typed.
 */
class BundleCodeWatcher extends SimpleTextWatcher {
	final BundleActivity activity;

	BundleCodeWatcher(BundleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.bindButton.setEnabled(s.length() > 0);
	}
}
