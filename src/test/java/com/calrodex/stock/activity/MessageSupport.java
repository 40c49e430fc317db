package com.calrodex.stock.activity;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import host.AppLauncher;

/**
 * Signs in the member the message tests read for (股海新人) as LoginCallback does: a guest token,
 * the /member/bind call, the user stored; each step waited for.
 */
public class MessageSupport {

	public static void signIn() {
		final StockApp app = StockApp.getInstance();
		app.registerGuest(null);
		for (int i = 0; i < 40 && app.getToken() == null; i++) {
			AppLauncher.settle(250);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("type", "mobile");
		params.put("guid", "13800000004");
		params.put("password", "123456");
		app.getApiClient().post("/member/bind", params, new ApiCallback(app, User.class) {
			@Override
			public void onResult(Object result) {
				app.setLoggedIn(true);
				User.store(app, (User) result);
			}
		});
		for (int i = 0; i < 40 && !app.isLoggedIn(); i++) {
			AppLauncher.settle(250);
		}
		if (!app.isLoggedIn()) {
			throw new AssertionError("sign-in failed");
		}
	}
}
