/*
 * Shows people search results in SearchGeniusActivity's result list.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.PersonAdapter;
import com.calrodex.stock.bean.SearchPerson;
import com.calrodex.stock.net.ApiCallback;

/**
 * Shows the people found by /search/niuren in the result list.
 */
class SearchCallback extends ApiCallback {
	final SearchGeniusActivity activity;

	SearchCallback(SearchGeniusActivity activity, Context context, Class<?> cls) {
		super(context, cls);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			SearchPerson searchPerson = (SearchPerson) result;
			// The first non-null reply creates the adapter and attaches it. Later replies only
			// swap its data, so the list keeps one adapter. A null result leaves the list as it
			// was.
			if (activity.personAdapter == null) {
				activity.personAdapter = new PersonAdapter(activity, searchPerson.getLists());
				activity.resultList.setAdapter(activity.personAdapter);
			} else {
				activity.personAdapter.setData(searchPerson.getLists());
			}
		}
	}
}
