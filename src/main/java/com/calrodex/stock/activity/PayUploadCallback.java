/*
 * Reads the server's reply to the payment sync and logs an info line when its status field is 0.
 * Other statuses are not acted on.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class PayUploadCallback extends ApiCallback {
	final PayResultReceiver receiver;

	PayUploadCallback(PayResultReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}

	@Override
	public void onResult(Object result) {
		try {
			if (result != null) {
				// optInt gives 0 when status is missing, so a reply without the field also logs.
				// Unparsable JSON is only printed.
				if (new JSONObject(result.toString()).optInt("status") == 0) {
					DebugLog.logInfo("上报成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
