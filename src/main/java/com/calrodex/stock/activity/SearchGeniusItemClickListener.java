/*
 * Item-click handler for SearchGeniusActivity's result list.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens the home page of the tapped person.
 */
class SearchGeniusItemClickListener implements AdapterView.OnItemClickListener {

	final SearchGeniusActivity activity;

	SearchGeniusItemClickListener(SearchGeniusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the list's own adapter, not from activity.personAdapter. The cast
		// expects PersonEntity rows, and only the id is passed to ActivityNavigator.startGenius.
		PersonEntity person = (PersonEntity) parent.getAdapter().getItem(position);
		ActivityNavigator.startGenius(activity, person.getId());
	}
}
