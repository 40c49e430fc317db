/*
 * Checks how ApiCallback routes answers, using the app's own ApiClient against a local
 * BackendServer. recorder builds a callback that logs each hook's name into calls as it fires and
 * keeps the parsed result. request clears that log, sends the call, and waits until "complete" is
 * logged. Each test compares the whole log, so both which hooks fire and their order are fixed.
 */
package com.calrodex.stock.net;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.AppConfig;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.bean.MyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The envelope rules, through the app's ApiClient against the stand-in: data parsed into the
 * class or handed on as JSON text, a non-zero status to onError, no answer to onNetworkError and
 * onFailure, and onResponseComplete last in every case.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest extends BackendTest {

	/**
	 * Shared by the recorder and the assertions; request clears it before each call.
	 */
	final List<String> calls = new ArrayList<>();
	Object result;

	ApiCallback recorder(Class<?> type) {
		return new ApiCallback(StockApp.getInstance(), type) {
			@Override
			public void onResult(Object r) {
				calls.add("result");
				result = r;
			}

			@Override
			protected void onError(int code, String msg) {
				calls.add("error " + code + " " + msg);
				// The super call is kept so the base class still shows its toast, which one test
				// asserts.
				super.onError(code, msg);
			}

			@Override
			public void onNetworkError() {
				calls.add("network");
				super.onNetworkError();
			}

			@Override
			protected void onFailure() {
				calls.add("failure");
			}

			@Override
			protected void onResponseComplete() {
				calls.add("complete");
			}
		};
	}

	void request(String path, Map<String, ?> params, Class<?> type) {
		calls.clear();
		StockApp.getInstance().getApiClient().request(path, params, recorder(type));
		// Gives up after 80 rounds of 250 ms (20 s); a log without "complete" then fails the list
		// comparison.
		for (int i = 0; i < 80 && !calls.contains("complete"); i++) {
			AppLauncher.settle(250);
		}
	}

	@Test
	public void dataIsParsedIntoTheClassOrPassedAsText() {
		MeSupport.guest();
		int guestId = StockApp.getInstance().getPrefs().getInt("guestid", 0);

		request("/member/myinfo", null, MyInfo.class);
		assertEquals(Arrays.asList("result", "complete"), calls);
		assertEquals("游客" + guestId, ((MyInfo) result).getName());

		// With a null type, onResult gets the data as raw JSON text instead of a parsed object.
		request("/member/myinfo", null, null);
		assertEquals(Arrays.asList("result", "complete"), calls);
		assertEquals(guestId, JSON.parseObject((String) result).getIntValue("id"));
	}

	@Test
	public void nonZeroStatusGoesToOnErrorWithTheServerMessage() {
		MeSupport.guest();
		Map<String, Object> params = new HashMap<>();
		// An empty clientid makes the server answer with status 10002 and its message.
		params.put("clientid", "");
		request("/System/bindClient", params, null);
		assertEquals(Arrays.asList("error 10002 clientid不能为空", "complete"), calls);
		assertEquals("clientid不能为空", ShadowToast.getTextOfLatestToast());

		request("/member/nosuch", null, MyInfo.class);
		assertEquals(Arrays.asList("error 404 接口不存在: /member/nosuch", "complete"), calls);
	}

	@Test
	public void unreachableServerGoesToNetworkErrorAndFailure() {
		// Starting and then stopping a server gives an address with nothing listening on it.
		BackendServer gone = BackendServer.start();
		gone.stop();
		System.setProperty("calrodex.host", gone.url());
		// AppConfig is re-read so that ApiClient picks up the changed host property.
		AppConfig.init(StockApp.getInstance());
		try {
			request("/member/guest", null, null);
		} finally {
			// The finally block restores the live server's host, so later tests are not left
			// pointing at the dead address.
			System.setProperty("calrodex.host", server.url());
			AppConfig.init(StockApp.getInstance());
		}
		assertEquals(Arrays.asList("network", "failure", "complete"), calls);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}
}
