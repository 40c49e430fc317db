/*
 * Reacts to each edit of the search field. Non-empty text shows the delete button and searches.
 * Empty text hides the button, clears the result lists, installs a fresh adapter and then calls
 * search with null and false.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calrodex.stock.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;
	
	SearchTextWatcher(final SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			activity.deleteButton.setVisibility(View.VISIBLE);
			// Whitespace-only text shows the delete button but starts no search.
			if (s.toString().trim().length() > 0) {
				activity.search(s.toString(), true);
			}
		} else {
			activity.deleteButton.setVisibility(View.INVISIBLE);
			activity.stockResults.clear();
			activity.personResults.clear();
			activity.sections.clear();
			// A new SearchAdapter is built on the cleared lists rather than updating the old one;
			// hotStocks is passed in uncleared.
			activity.adapter = new SearchAdapter(activity, activity.stockResults, 
					activity.personResults, activity.sections, activity.hotStocks, activity.adapterListener);
			activity.listView.setAdapter(activity.adapter);
			// search(null, false) runs only after the new adapter has been set on the list.
			activity.search(null, false);
		}
	}
}
