/*
 * Clears SearchActivity's search input by emptying its editable text in place rather than setting
 * new text.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchClearClickListener(final SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchInput.getText().clear();
	}
}
