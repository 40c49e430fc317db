/*
 * Ends a guest registration started by StockApp.registerGuest. Each overridden hook calls back
 * into the app: a parsed reply goes to onGuestRegistered, while an error, a network failure, a
 * failure, a null result or unreadable JSON goes to onGuestRegisterFailed. Either way the app's
 * one-request-at-a-time flag is cleared, so registration can be tried again.
 */
package com.calrodex.stock;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the guest token and id that /member/guest answers with ({"token": ..., "uid": ...}).
 */
class GuestRegisterCallback extends ApiCallback {
	final StockApp app;

	GuestRegisterCallback(StockApp app, Context context) {
		super(context);
		this.app = app;
	}

	@Override
	protected void onError(int code, String msg) {
		app.onGuestRegisterFailed();
	}

	@Override
	public void onNetworkError() {
		app.onGuestRegisterFailed();
	}

	@Override
	protected void onFailure() {
		app.onGuestRegisterFailed();
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			app.onGuestRegisterFailed();
			return;
		}
		try {
			JSONObject json = new JSONObject(result.toString());
			// optString gives "" for a missing token and optInt gives 0 for a missing uid.
			// onGuestRegistered clears the flag and stores nothing when the token is empty.
			app.onGuestRegistered(json.optString("token"), json.optInt("uid"));
		} catch (JSONException e) {
			app.onGuestRegisterFailed();
		}
	}
}
