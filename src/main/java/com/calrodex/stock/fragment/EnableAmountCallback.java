/*
 * Reads how much can be traded from an API reply. The result's string form is parsed as JSON, and
 * its enable_amount integer is stored in the fragment's maxVolume and shown through maxBuyFormat.
 * On an error, maxVolume drops to 0.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class EnableAmountCallback extends ApiCallback {
	final ActualTradeFragment fragment;

	EnableAmountCallback(ActualTradeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onError(int error, String errorMsg) {
		super.onError(error, errorMsg);
		fragment.maxVolume = 0;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			try {
				DebugLog.logTagged("cyd", result.toString());
				JSONObject jsonObject = new JSONObject(result.toString());
				// getInt throws when the key is missing or not a number; the catch below then
				// leaves both maxVolume and the text unchanged. For enable_amount 300, maxVolume
				// becomes 300.
				fragment.maxVolume = jsonObject.getInt("enable_amount");
				fragment.buyNumView.setText(String.format(fragment.maxBuyFormat,
						new Object[] {Integer.valueOf(fragment.maxVolume)}));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
