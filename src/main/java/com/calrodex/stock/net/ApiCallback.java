package com.calrodex.stock.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.StockApp;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's reply {"status": int, "msg": string, "data": ...}. Status 0 hands data to
 * onResult, parsed into the given class, or as its JSON text when no class was given. Any other
 * status goes to onError; a request that gets no usable reply goes to onNetworkError and
 * onFailure. onResponseComplete runs last in every case.
 */
public abstract class ApiCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	private final Context context;
	private final Class<?> dataClass;

	public ApiCallback(Context context) {
		this(context, null);
	}

	public ApiCallback(Context context, Class<?> dataClass) {
		this.context = context != null ? context : StockApp.getInstance();
		this.dataClass = dataClass;
	}

	public abstract void onResult(Object result);

	/**
	 * The server's message is shown as a toast.
	 */
	protected void onError(int code, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void onNetworkError() {
		Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
	}

	protected void onFailure() {
	}

	protected void onResponseComplete() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		readEnvelope(response);
		onResponseComplete();
	}

	private void readEnvelope(JSONObject response) {
		int status = response.optInt("status", -1);
		if (status != 0) {
			onError(status, response.optString("msg"));
			return;
		}
		Object data = response.opt("data");
		if (data == null || data == JSONObject.NULL) {
			onResult(null);
			return;
		}
		String text = data.toString();
		Object result;
		try {
			// Without a class the data is passed on as its JSON text.
			result = dataClass == null || dataClass == String.class ? text : JSON.parseObject(text, dataClass);
		} catch (RuntimeException e) {
			onFailure();
			return;
		}
		onResult(result);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// A bare array is no reply of this server.
		onFailure();
		onResponseComplete();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		onNetworkError();
		onFailure();
		onResponseComplete();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		onNetworkError();
		onFailure();
		onResponseComplete();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onNetworkError();
		onFailure();
		onResponseComplete();
	}
}
