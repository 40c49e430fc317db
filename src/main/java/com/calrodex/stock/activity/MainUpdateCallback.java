/*
 * Parses the update-check reply. When its new flag is true, it broadcasts the flush action with a
 * new extra set to true.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONObject;

/**
 * 有更新则发广播
 */
class MainUpdateCallback extends ApiCallback {
	final MainActivity activity;

	MainUpdateCallback(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// A null result or bad JSON throws inside this block and is caught, so no broadcast is
		// sent.
		try {
			JSONObject json = new JSONObject(result.toString());
			// optBoolean gives false when the flag is missing.
			boolean hasNew = json.optBoolean("new");
			if (hasNew) {
				Intent intent = new Intent();
			    intent.putExtra("new", true);
			    intent.setAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
			    activity.sendBroadcast(intent);
			}
		} catch (Exception e) {
		}

	}
}
