/*
 * Starts a caller-prepared intent for RecommenderActivity after adding a "collect" extra that
 * tells whether viewPointId is among the user's collected view points. Every result path starts
 * the intent exactly once.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class ViewPointCollectCallback extends ApiCallback {
	
	final RecommenderActivity activity;
	
	final String viewPointId;
	
	final Intent intent;

	ViewPointCollectCallback(final RecommenderActivity activity, Context context,
			Class clz, String viewPointId, Intent intent) {
		super(context, clz);
		this.activity = activity;
		this.viewPointId = viewPointId;
		this.intent = intent;
	}
	
	/**
	 * On a network error the intent is never started.
	 */
	public void onNetworkError() {
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			CollectViewPointList entity = (CollectViewPointList)result;
			if (entity.lists != null && entity.lists.size() > 0) {
				// Ids are compared as strings, so each numeric viewpoint id is converted with
				// String.valueOf; items without a viewpoint are skipped.
				List<String> ids = new ArrayList<String>();
				for (CollectViewPointList.Item item : entity.lists) {
					if (item.viewpoint != null) {
						ids.add(String.valueOf(item.viewpoint.id));
					}
				}
				if (ids.contains(viewPointId)) {
					intent.putExtra("collect", true);
				}else {
					intent.putExtra("collect", false);
				}
				activity.startActivity(intent);
			}else {
				intent.putExtra("collect", false);
				activity.startActivity(intent);
			}
			
		}else {
			intent.putExtra("collect", false);
			activity.startActivity(intent);
		}
	}

}
