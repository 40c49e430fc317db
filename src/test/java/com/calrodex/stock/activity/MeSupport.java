package com.calrodex.stock.activity;


import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import host.AppLauncher;

/**
 * Steps the Me tab's tests share: a guest token, signing in the way LoginCallback does (the
 * /member/bind call, the user stored), and MainActivity with its market service bound.
 */
public class MeSupport {

	public static void guest() {
		StockApp.getInstance().registerGuest(null);
		for (int i = 0; i < 40 && StockApp.getInstance().getToken() == null; i++) {
			AppLauncher.settle(250);
		}
		if (StockApp.getInstance().getToken() == null) {
			throw new AssertionError("no guest token");
		}
	}

	public static void login(String mobile, String password) {
		final StockApp app = StockApp.getInstance();
		guest();
		Map<String, Object> params = new HashMap<>();
		params.put("type", "mobile");
		params.put("guid", mobile);
		params.put("password", password);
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
			throw new AssertionError("login of " + mobile + " failed");
		}
	}

	/**
	 * What MainActivity's onDestroy does to the market service short of ending the process: its timer
	 * stopped and the static let go, so the next MainActivity binds its own.
	 */
	public static void releaseMarketService() {
		if (MainActivity.marketService != null) {
			MainActivity.marketService.stopTimer();
		}
		MainActivity.marketService = null;
	}

	public static ActivityController<MainActivity> openMain() {
		AppLauncher.hostServices();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AppLauncher.settle(500);
		return controller;
	}
}
