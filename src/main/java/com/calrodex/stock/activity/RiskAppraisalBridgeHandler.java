/*
 * Serves as a JavaScript bridge message handler for RiskAppraisalActivity but ignores the incoming
 * data and never calls jsCallback.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.js.WebViewJavascriptBridge;

class RiskAppraisalBridgeHandler implements WebViewJavascriptBridge.MessageHandler {

	final RiskAppraisalActivity activity;
	
	RiskAppraisalBridgeHandler(final RiskAppraisalActivity activity) {
		this.activity = activity;
	}

	public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback jsCallback) {
	}

}
