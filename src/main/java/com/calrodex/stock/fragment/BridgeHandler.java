/*
 * Passes every message the web page sends over the JavaScript bridge, together with its response
 * callback, unchanged to BBSJsBridgeFragment.onPageStateReceived.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.js.WebViewJavascriptBridge;

class BridgeHandler implements WebViewJavascriptBridge.MessageHandler {
	final BBSJsBridgeFragment fragment;

	BridgeHandler(BBSJsBridgeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void wVJBHandler(Object data,
			WebViewJavascriptBridge.ResponseCallback callback) {
		fragment.onPageStateReceived(data, callback);
	}
}
