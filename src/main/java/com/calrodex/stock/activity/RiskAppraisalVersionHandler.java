/*
 * Receives evaluation answers from the web page through the JavaScript bridge and passes their
 * version and data to submitEval.
 */
package com.calrodex.stock.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.js.WebViewJavascriptBridge;

class RiskAppraisalVersionHandler implements WebViewJavascriptBridge.MessageHandler {

	final RiskAppraisalActivity activity;
	
	RiskAppraisalVersionHandler(final RiskAppraisalActivity activity) {
		this.activity = activity;
	}

	public void wVJBHandler(Object data, WebViewJavascriptBridge.ResponseCallback jsCallback) {
		// The payload is parsed from its toString as a JSON object. A message missing either key
		// is dropped, and jsCallback is never answered.
		if (data != null) {
			JSONObject obj = JSON.parseObject(data.toString());
			if (obj.containsKey("version") && obj.containsKey("data")) {
				activity.submitEval(obj.getString("version"), obj.getString("data"));
			}
		}
	}
}
