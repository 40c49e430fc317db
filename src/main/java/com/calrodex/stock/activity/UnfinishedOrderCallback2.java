/*
 * Parses the unfinished-order reply with fastjson into CapFinanceDetailActivity's order and
 * financing, then refreshes the screen. The progress indicator is hidden when the response
 * completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.bean.Financing;
import com.calrodex.stock.net.ApiCallback;

/**
 * The reply is the order itself, with the financing plan it pays for under "financing".
 */
class UnfinishedOrderCallback2 extends ApiCallback {
	final CapFinanceDetailActivity activity;

	UnfinishedOrderCallback2(CapFinanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			JSONObject json = JSON.parseObject(result.toString());
			// The whole object maps onto FinanceOrder, and the nested financing object is
			// converted separately.
			activity.order = json.toJavaObject(FinanceOrder.class);
			JSONObject financing = json.getJSONObject("financing");
			// Without a financing object, the activity keeps whatever financing it held before.
			if (financing != null) {
				activity.financing = financing.toJavaObject(Financing.class);
			}
			activity.refreshFinance();
		}
	}

	@Override
	protected void onResponseComplete() {
		activity.hideProgress();
	}
}
