/*
 * Bridge handler that reads an integer "target" from the page's JSON message and asks
 * InviteActivity to share through that channel. A missing target reads as 0, and the callback is
 * not used.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.js.WebViewJavascriptBridge;

import org.json.JSONObject;

class InviteTargetHandler implements WebViewJavascriptBridge.MessageHandler {
	final InviteActivity activity;

	InviteTargetHandler(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void wVJBHandler(Object data,
			WebViewJavascriptBridge.ResponseCallback callback) {
		JSONObject json = (JSONObject) data;
		int target = json.optInt("target");
		activity.shareByChannel(target);
	}
}
