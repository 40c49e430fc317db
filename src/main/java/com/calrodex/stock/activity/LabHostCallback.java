/*
 * Handles the reply after LabActivity asks to switch host. Error and network-error paths hide the
 * progress bar and re-enable the host radio group. A parsed reply stores the returned guest id and
 * token in the activity's preferences, shows a toast and finishes the activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LabHostCallback extends ApiCallback {
	final LabActivity activity;

	LabHostCallback(LabActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int code, String message) {
		super.onError(code, message);
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.hostGroup.setEnabled(true);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetworkError() {
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.hostGroup.setEnabled(true);
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result.toString());
				String token = json.optString("token");
				// optInt gives 0 when uid is absent, so guestid is then stored as 0. The token is
				// written only when non-empty, which keeps the previous token otherwise.
				int guestid = json.optInt("uid");
				activity.prefs.edit().putInt("guestid", guestid).commit();
				if (token != null && !"".equals(token)) {
					activity.prefs.edit().putString("token", token).commit();
				}
				Toast.makeText(activity, "host changed !", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} catch (JSONException e) {
				//ignore
			}
		}
		// This runs whether or not parsing succeeded, so a malformed reply still unlocks the
		// controls.
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.hostGroup.setEnabled(true);
	}

}
