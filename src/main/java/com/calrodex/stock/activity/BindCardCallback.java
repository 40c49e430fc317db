/*
 * Handles the request that sends the card-binding SMS code on CapVerifyCodeActivity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A resent code comes with a new ticket, and the countdown runs again.
 */
class BindCardCallback extends ApiCallback {
	final CapVerifyCodeActivity activity;

	BindCardCallback(CapVerifyCodeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			try {
				// The ticket stays as it was if the result is null or not JSON, and a missing key
				// gives an empty ticket.
				activity.ticket = new JSONObject(result.toString()).optString("ticket");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The hint and the countdown are updated even when no readable ticket arrived.
		activity.hintView.setText("绑定银行卡需要短信确认，验证码已发送到手机\n" + activity.phone);
		activity.startCountdown();
	}

	@Override
	protected void onError(int code, String msg) {
		super.onError(code, msg);
		// After ApiCallback's own error handling, the resend view is re-enabled so the user can
		// ask again. On success it is left to the countdown.
		activity.countView.setEnabled(true);
	}

	@Override
	public void onNetworkError() {
		super.onNetworkError();
		activity.countView.setEnabled(true);
	}

	@Override
	protected void onResponseComplete() {
		activity.progressDialog.dismiss();
	}
}
