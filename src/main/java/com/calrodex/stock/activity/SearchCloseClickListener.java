/*
 * Finishes SearchActivity when clicked, closing the search screen.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchCloseClickListener(final SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
