/*
 * Starts a search when the keyboard's search action is pressed, hiding the keyboard first.
 */
package com.calrodex.stock.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;
	
	SearchEditorActionListener(final SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.d("cyd", actionId + "actionid");
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.hideKeyboard();
			String keyword = v.getText().toString();
			// Whitespace-only input hides the keyboard but starts no search; the untrimmed text is
			// what gets passed on.
			if (keyword.trim().length() > 0) {
				activity.search(keyword, true);
			}
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

}
