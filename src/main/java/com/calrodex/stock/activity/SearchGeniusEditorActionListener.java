/*
 * Runs a people search from the keyboard's search action in SearchGeniusActivity, hiding the soft
 * keyboard before the search starts.
 */
package com.calrodex.stock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchGeniusEditorActionListener implements TextView.OnEditorActionListener {

	final SearchGeniusActivity activity;

	SearchGeniusEditorActionListener(SearchGeniusActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every other editor action is ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			activity.searchPeople(v.getText().toString());
		}
		// Returning false even after a search leaves the action unconsumed, so the editor's
		// default handling still runs.
		return false;
	}
}
