package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check answers with the page that introduces financing, which the entry screen shows. Its answer
 * marks the member's financing as set.
 */
class CheckCallback extends ApiCallback {
	final CapEntryActivity activity;

	CheckCallback(CapEntryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			// the check passed: the entry's confirm shows once the page is loaded
			activity.markCapSet();
			try {
				String url = new JSONObject(result.toString()).optString("url");
				if (!TextUtils.isEmpty(url)) {
					activity.webView.loadUrl(url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
