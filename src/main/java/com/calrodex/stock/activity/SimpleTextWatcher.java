package com.calrodex.stock.activity;

import android.text.TextWatcher;

/**
 * A TextWatcher for watchers that only act after the text has changed.
 */
abstract class SimpleTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
