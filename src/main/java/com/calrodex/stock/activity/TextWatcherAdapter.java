/*
 * Watches StockBarActivity's comment input and updates the send button after each edit.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the comment has some non-blank text.
 */
class TextWatcherAdapter implements TextWatcher {
	final StockBarActivity activity;

	TextWatcherAdapter(StockBarActivity activity) {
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
		// trim makes text of only spaces or line breaks count as empty, so input of two spaces
		// keeps the button disabled.
		activity.sendButton.setEnabled(s.toString().trim().length() > 0);
	}
}
