/*
 * Reads the tradable amount with fastjson. The result must be a String; its enable_amount is
 * stored in maxVolume and shown through maxSellFormat. An error sets maxVolume to 0 and resets the
 * buy view.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

class EnableAmountFastJsonCallback extends ApiCallback {
	final ActualTradeFragment fragment;

	EnableAmountFastJsonCallback(ActualTradeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onError(int error, String errorMsg) {
		super.onError(error, errorMsg);
		fragment.maxVolume = 0;
		fragment.resetBuyNumView();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			try {
				JSONObject jsonObject = JSON.parseObject((String) result);
				// getIntValue gives 0 when enable_amount is absent, so a reply without it shows 0.
				fragment.maxVolume = jsonObject.getIntValue("enable_amount");
				fragment.buyNumView.setText(String.format(fragment.maxSellFormat,
						new Object[] {Integer.valueOf(fragment.maxVolume)}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
