package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The bind button is enabled once a code is typed.
 */
class BundleCodeWatcher implements TextWatcher {
	final BundleActivity activity;

	BundleCodeWatcher(BundleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.bindButton.setEnabled(s.length() > 0);
	}
}
