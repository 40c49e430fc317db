/*
 * Reads page information from the bridge's reply. When the JSON has "totalPage", it stores the
 * page count and the current page, using 1 when "curPage" is missing or null, and then calls
 * onPageScrolled. Replies without "totalPage", or that fail to parse, are only logged.
 */
package com.calrodex.stock.fragment;

import android.util.Log;

import com.calrodex.stock.js.WebViewJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements
		WebViewJavascriptBridge.ResponseCallback {
	final BBSJsBridgeFragment fragment;

	ResponseCallback(BBSJsBridgeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void responseCallback(Object result) {
		Log.d("BBSJsBridge", result.toString());
		try {
			JSONObject json = new JSONObject(result.toString());
			if (json.has("totalPage")) {
				fragment.pageCount = json.getInt("totalPage");
				if (!json.isNull("curPage"))
					fragment.pageIndex = json.getInt("curPage");
				else
					fragment.pageIndex = 1;
				fragment.onPageScrolled(fragment.pageIndex, fragment.pageCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
