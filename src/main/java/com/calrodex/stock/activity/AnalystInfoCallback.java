/*
 * Receives analyst data for RecommenderActivity, stopping its refresh indicator on every outcome
 * handled here and passing a non-null result to showAnalystInfo.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.AnalystInfo;
import com.calrodex.stock.net.ApiCallback;

class AnalystInfoCallback extends ApiCallback {
	
	final RecommenderActivity activity;
	
	/**
	 * Handed back unchanged to showAnalystInfo so the activity can tell which request produced the
	 * data.
	 */
	final int type;

	AnalystInfoCallback(final RecommenderActivity activity, Context context,
			Class clz, int type) {
		super(context, clz);
		this.activity = activity;
		this.type = type;
	}
	
	public void onNetworkError() {
		activity.stopRefreshing();
	}
	
	@Override
	public void onResult(Object result) {
		activity.stopRefreshing();
		if (result != null) {
			activity.showAnalystInfo((AnalystInfo)result, type);
		}
	}

}
