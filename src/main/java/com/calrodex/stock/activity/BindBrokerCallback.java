/*
 * Handles the reply to a broker-binding request for ActualBindBrokerActivity. Error, failure and
 * result paths all dismiss the progress dialog and re-enable nextButton. A non-null reply fills
 * the broker's account and token, then opens the password screen for result with request code
 * 1000.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

class BindBrokerCallback extends ApiCallback {
	final ActualBindBrokerActivity activity;

	BindBrokerCallback(ActualBindBrokerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onError(int code, String message) {
		activity.progressDialog.dismiss();
		super.onError(code, message);
		// The button is re-enabled after an error so the user can submit again.
		if (activity.nextButton != null) {
			activity.nextButton.setEnabled(true);
		}
	}

	@Override
	protected void onFailure() {
		activity.progressDialog.dismiss();
		super.onFailure();
		if (activity.nextButton != null) {
			activity.nextButton.setEnabled(true);
		}
	}

	@Override
	public void onResult(Object result) {
		activity.progressDialog.dismiss();
		if (result != null) {
			// The result must be a JSON string, because the cast fails on any other type.
			JSONObject entity = JSON.parseObject((String) result);
			if (activity.broker != null) {
				activity.broker.account = entity.getString("real_account_id");
				activity.broker.token = entity.getString("temp_token");
				int type;
				// A non-empty temp_token selects type 1. Otherwise the real account id is saved on
				// the app instance and type 3 is used: an empty token saves the account and gives
				// 3.
				if (!TextUtils.isEmpty(activity.broker.token)) {
					type = 1;
				} else {
					StockApp.getInstance().saveRealAccountId(
							activity.broker.account);
					type = 3;
				}
				ActivityNavigator.startPassWordForResult(activity, type,
						activity.broker, 1000);
			}
		}
		// This also runs when the result or broker is null, so an empty reply still leaves the
		// button usable.
		if (activity.nextButton != null) {
			activity.nextButton.setEnabled(true);
		}
	}
}
