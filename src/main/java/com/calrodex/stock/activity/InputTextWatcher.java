package com.calrodex.stock.activity;

import android.text.Editable;
import android.view.View;

/**
 * The send button is enabled only while the input holds non-blank text.
 */
class InputTextWatcher extends SimpleTextWatcher {
	final View sendButton;

	InputTextWatcher(View sendButton) {
		this.sendButton = sendButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		sendButton.setEnabled(s.toString().trim().length() > 0);
	}
}
