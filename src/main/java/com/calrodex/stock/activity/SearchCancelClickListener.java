/*
 * Click handler that closes SearchGeniusActivity by finishing it, whatever view was tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {

	final SearchGeniusActivity activity;

	SearchCancelClickListener(SearchGeniusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
