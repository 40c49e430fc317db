/*
 * Parses the deficit reply with fastjson into the finance detail screen's order and deficitInfo,
 * then asks the screen to show the deficit. The progress indicator is hidden when the response
 * completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.DeficitInfo;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.net.ApiCallback;

/**
 * The reply is the order that covers the deficit, with the deficit itself under "deficit".
 */
class DeficitInfoCallback extends ApiCallback {
	final CapFinanceDetailActivity activity;

	DeficitInfoCallback(CapFinanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			JSONObject json = JSON.parseObject(result.toString());
			activity.order = json.toJavaObject(FinanceOrder.class);
			JSONObject deficit = json.getJSONObject("deficit");
			// A reply without a "deficit" object leaves the earlier deficitInfo in place, and
			// showDeficit then receives that value, which may be null.
			if (deficit != null) {
				activity.deficitInfo = deficit.toJavaObject(DeficitInfo.class);
			}
			activity.showDeficit(activity.deficitInfo);
		}
	}

	@Override
	protected void onResponseComplete() {
		activity.hideProgress();
	}
}
