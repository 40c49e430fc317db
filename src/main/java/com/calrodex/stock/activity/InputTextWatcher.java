package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is enabled only while the input holds non-blank text.
 */
class InputTextWatcher implements TextWatcher {
	final UserMessageActivity activity;

	InputTextWatcher(UserMessageActivity activity) {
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
		activity.sendButton.setEnabled(s.toString().trim().length() > 0);
	}
}
