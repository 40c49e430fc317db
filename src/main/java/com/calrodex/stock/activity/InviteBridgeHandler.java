/*
 * JavaScript bridge handler that passes each message and its response callback straight to
 * InviteActivity.respondToken, which builds any reply to the page.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.js.WebViewJavascriptBridge;

class InviteBridgeHandler implements WebViewJavascriptBridge.MessageHandler {
	final InviteActivity activity;

	InviteBridgeHandler(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void wVJBHandler(Object data,
			WebViewJavascriptBridge.ResponseCallback callback) {
		activity.respondToken(data, callback);
	}
}
