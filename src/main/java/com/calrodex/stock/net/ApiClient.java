package com.calrodex.stock.net;

import android.content.Context;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.StockApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Posts a path and its parameters, with the stored token, to one of AppConfig's hosts. The host
 * is read on every call, so a host switch takes effect at once.
 */
public class ApiClient {

	private final Context context;
	private final AsyncHttpClient client = new AsyncHttpClient();
	/** for the calls made from worker threads (the sync tasks), which wait for their answer there */
	private final AsyncHttpClient syncClient = new SyncHttpClient();

	public ApiClient(Context context) {
		this.context = context.getApplicationContext();
		try {
			client.setSSLSocketFactory(new PinnedSocketFactory());
			syncClient.setSSLSocketFactory(new PinnedSocketFactory());
		} catch (GeneralSecurityException e) {
			// without TLS support only http hosts can be reached
		}
	}

	private RequestParams toParams(Map<String, ?> params) {
		RequestParams requestParams = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// A null value is left out.
				if (entry.getValue() != null) {
					requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		String token = StockApp.getInstance().getToken();
		if (token != null && !"".equals(token)) {
			requestParams.put("token", token);
		}
		return requestParams;
	}

	private void send(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
		(handler.getUseSynchronousMode() ? syncClient : client).post(context, baseUrl + path, params, handler);
	}

	public void request(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		send(AppConfig.apiUrl, path, toParams(params), handler);
	}

	/**
	 * Sent the same way as request; the server takes both.
	 */
	public void get(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		request(path, params, handler);
	}

	public void post(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		request(path, params, handler);
	}

	/**
	 * Real-account (/firmAccount) calls; the callers put real_account_id themselves.
	 */
	public void firmAccountRequest(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		request(path, params, handler);
	}

	public void requestFirm(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		firmAccountRequest(path, params, handler);
	}

	/**
	 * Broker bank-transfer calls; they also name the broker interface version they speak
	 * (newtimes_ver, as the account binding sends it).
	 */
	public void postWithNewVersion(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		RequestParams requestParams = toParams(params);
		requestParams.put("newtimes_ver", "1.0");
		send(AppConfig.apiUrl, path, requestParams, handler);
	}

	/**
	 * Score and invite actions (/scoreAction, /inviteAction) live on the ppp host.
	 */
	public void requestAction(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		send(AppConfig.pppUrl, path, toParams(params), handler);
	}

	public void getInvite(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		requestAction(path, params, handler);
	}

	/**
	 * The user's events list lives on the activity host.
	 */
	public void getEvents(String path, Map<String, ?> params, ResponseHandlerInterface handler) {
		send(AppConfig.activityUrl, path, toParams(params), handler);
	}
}
